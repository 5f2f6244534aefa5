/*
 * SessionHolder wraps one untyped value, built by one of three constructors: a Retrofit token API
 * client from a base URL, a copy of a list, or an emoji helper for an EditText. The component
 * lookups cast that value to a list of Quirk objects, so they need the list form with Quirk
 * elements.
 */
package app.core

import collector.DialogClickListener
import androidx.core.util.Preconditions
import okhttp3.OkHttpClient.Builder as OkHttpClientBuilder
import retrofit2.Retrofit
import app.dispatch.CaseDispatcher
import retrofit2.converter.gson.GsonConverterFactory
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.widget.EditText
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.Buffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import app.support.DetectorViewUtils
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import app.callbacks.DispatchFunction
import androidx.camera.core.impl.Quirk
import api.TokenApi as ApiService

class SessionHolder(
  val value: Any,
) {

  /**
   * A null base URL throws NullPointerException here, before any client is built.
   */
  constructor(baseUrl: String?) : this(createApiService(baseUrl!!))

  /** The service built by the base-URL form (the liveness token API). */
  val service: Any
    get() = value

  /**
   * Copies the list, so later changes to the caller's list are not seen here.
   */
  constructor(list: ArrayList<*>) : this(ArrayList(list) as Any)

  constructor(editText: EditText) : this(editTextHelper(editText))

  /**
   * Matches subclasses too: a subclass instance of X makes this true for X.
   */
  fun hasComponent(componentClass: Class<*>): Boolean =
    value.let { (value as java.util.ArrayList<Quirk>) }
      .let { list -> list.any { componentClass.isAssignableFrom(it.javaClass) } }

  /**
   * Needs the exact class and returns the first match or null, so for that same subclass instance,
   * getComponent(X) returns null.
   */
  fun getComponent(componentClass: Class<*>): Quirk? =
    value.let { (value as java.util.ArrayList<Quirk>) }
      .let { list -> list.find { it.javaClass == componentClass } }

  companion object {

    private fun editTextHelper(editText: EditText): EmojiEditTextHelper {
      Preconditions.checkNotNull(editText, "editText cannot be null")
      return EmojiEditTextHelper(editText)
    }

    private fun createApiService(baseUrl: String): ApiService {
      // One 60-second limit applies to the whole call and to connecting, writing and reading.
      val timeout = 60L
      val unit = TimeUnit.SECONDS
      val clientBuilder = OkHttpClientBuilder()
      clientBuilder.callTimeout(timeout, unit)
      clientBuilder.connectTimeout(timeout, unit)
      clientBuilder.writeTimeout(timeout, unit)
      clientBuilder.readTimeout(timeout, unit)
      val retrofitBuilder = Retrofit.Builder()
      retrofitBuilder.baseUrl(baseUrl)
      retrofitBuilder.client(clientBuilder.build())
      // Request and response bodies are converted to and from JSON with Gson.
      retrofitBuilder.addConverterFactory(GsonConverterFactory.create(Gson()))
      return retrofitBuilder.build().create(ApiService::class.java) as ApiService
    }
  }
}
