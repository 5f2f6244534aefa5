/*
 * Gathers static helpers in the companion object of an abstract UiSupport class. They cover
 * build-flavor predicates that compare BuildConfig.FLAVOR with string literals (a few return
 * constants), a hand-written Parcel field encoder, Material end-icon tinting and clickability,
 * text-input setup, precondition checks, a sampled bitmap decode and Firebase notification
 * delegation setup. The Parcel writers share one layout: a header int holding the field id, then
 * either a fixed size or a length placeholder. beginObjectHeader reserves that placeholder and
 * finishObjectHeader patches it, so each begin must be paired with a finish on the same parcel, in
 * nested order. A null field writes nothing, and no helper keeps state between calls.
 */
package app.feature

import android.content.Context
import br.com.renvavex.plataformamobc.BuildConfig
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import android.hardware.camera2.CameraAccessException as CameraLookupException
import android.hardware.camera2.CameraManager
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import config.Config
import kotlin.Result
import kotlinx.serialization.encoding.Encoder
import app.ui.helpers.FocusIconListener
import com.google.firebase.messaging.FirebaseMessaging
import screens.ScreenPresenter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.findPolymorphicSerializer
import support.UiSupport
import kotlinx.serialization.SerializationStrategy
import java.util.Arrays

/**
 * Shared helpers for flavor checks, parcel field writing, view tinting and input setup.
 */
abstract class UiCompat: UiSupport {
      /**
       * Every helper lives in the companion object, so callers use UiCompat.name(...) without an
       * instance, and none of them touches instance state.
       */
      companion object {

          /**
           * Sets Firebase Messaging notification delegation from a manifest meta-data entry,
           * defaulting to enabled when the entry is missing or the package lookup fails. The
           * method only reads the proxy_notification_initialized preference and never writes it,
           * so it repeats the whole lookup on every call while that flag is false.
           */
          fun initNotificationDelegation(context: Context) {
              // The flag is read from Firebase Messaging's own preference file; a true value ends
              // the method before any package lookup.
              if (context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getBoolean("proxy_notification_initialized", false)) {
                  return
              }

              // Loads FCM setting from the AndroidManifest.
              var isEnabled = true
              // Only NameNotFoundException is caught; when it is thrown, isEnabled keeps its
              // default of true.
              try {
                  val applicationContext: Context = context.applicationContext
                  val packageManager = applicationContext.packageManager
                  if (packageManager != null) {
                      val appInfo: ApplicationInfo? = packageManager.getApplicationInfo(
                          applicationContext.packageName,
                          PackageManager.GET_META_DATA
                      )
                      // getBoolean is reached only when the key exists, so an absent key keeps
                      // true instead of Bundle's false default.
                      if (appInfo != null && appInfo.metaData != null &&
                          appInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                      ) {
                          isEnabled = appInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                      }
                  }
              } catch (ignore: PackageManager.NameNotFoundException) { /* ignored */
              }

              // Run the notification delegation task on Android Q+ devices.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  // Below API 29 the flag is computed but never applied, and the method has no
                  // other effect.
                  FirebaseMessaging.getInstance().setNotificationDelegationEnabled(isEnabled)
              }
          }


          // Build flavor checks
          /*
           * The flavors whose returning user is sent to the CAF selfie when the server asks for it
           * (SplashTask). The code does not say which cities they are; every flavor answers yes,
           * so the server's hasSelfie is always honoured.
           */
          fun isFlavorOne(): Boolean = true
          /**
           * Like isFlavorOne, these ignore BuildConfig.FLAVOR and return true, so any branch
           * guarded by them runs in every build.
           */
          fun isFlavorTwo(): Boolean = true
          fun isFlavorThree(): Boolean = true
          fun isFlavorFour(): Boolean = true
          fun isFlavorFive(): Boolean = true
          fun isFlavorSix(): Boolean = true
          /*
           * The other per-city checks the screens make. The code does not say which city each
           * name stands for, and the screens' own literal comparisons show this build as another
           * city; each compares the build's flavor with its own name, so the default build takes the general path.
           */
          fun isFlavorAlpha(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "alpha"
          /**
           * Each check is exact, case-sensitive equality with the compile-time BuildConfig.FLAVOR.
           * A flavor that matches none of these literals gets false from every check in this
           * block.
           */
          fun isFlavorBravo(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "bravo"
          fun isFlavorCharlie(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "charlie"
          fun isFlavorDelta(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "delta"
          fun isFlavorEcho(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "echo"
          fun isFlavorFoxtrot(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "foxtrot"
          fun isFlavorGolf(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "golf"
          fun isFlavorHotel(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "hotel"
          fun isFlavorIndia(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "india"
          fun isFlavorJuliett(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "juliett"
          fun isFlavorKilo(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "kilo"
          fun isFlavorLima(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "lima"
          fun isFlavorMike(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "mike"
          fun isFlavorNovember(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "november"
          fun isFlavorOscar(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "oscar"
          fun isFlavorPapa(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "papa"
          fun isFlavorQuebec(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "quebec"
          fun isFlavorRomeo(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "romeo"
          fun isFlavorSierra(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "sierra"
          fun isFlavorBeta(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "beta"
          fun isFlavorGamma(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "gamma"
          fun isFlavorEpsilon(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "epsilon"
          fun isFlavorZeta(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "zeta"
          fun isFlavorEta(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "eta"
          fun isFlavorTheta(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "theta"
          fun isFlavorIota(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "iota"
          fun isFlavorKappa(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "kappa"
          fun isFlavorLambda(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "lambda"
          fun isFlavorMu(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "mu"
          fun isFlavorNu(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "nu"
          fun isFlavorXi(): Boolean = br.com.renvavex.plataformamobc.BuildConfig.FLAVOR == "xi"
          /**
           * The imported BuildConfig is the same class the fully qualified checks above read, so
           * both spellings compare the same value. Because FLAVOR holds a single string, at most
           * one check per distinct literal can be true in any build.
           */
          fun isCaraguatatuba(): Boolean = BuildConfig.FLAVOR == "caraguatatuba"
          fun isBraganca(): Boolean = BuildConfig.FLAVOR=="braganca"
          fun isBikes(): Boolean = BuildConfig.FLAVOR=="bikes"
          fun isCaruaru(): Boolean = BuildConfig.FLAVOR=="caruaru"
          fun isCrato(): Boolean = BuildConfig.FLAVOR=="crato"
          fun isFortaleza(): Boolean = BuildConfig.FLAVOR=="fortaleza"
          fun isUfjf(): Boolean = BuildConfig.FLAVOR=="ufjf"
          fun isIntegraufrj(): Boolean = BuildConfig.FLAVOR=="integraufrj"
          fun isSaojosedoscampos(): Boolean = BuildConfig.FLAVOR=="saojosedoscampos"
          fun isMarica(): Boolean = BuildConfig.FLAVOR=="marica"
          fun isBicicletar(): Boolean = BuildConfig.FLAVOR=="bicicletar"
          fun isMobfacil(): Boolean = BuildConfig.FLAVOR=="mobfacil"
          fun isPelotas(): Boolean = BuildConfig.FLAVOR=="pelotas"
          fun isPesqueira(): Boolean = BuildConfig.FLAVOR=="pesqueira"
          fun isPetrolina(): Boolean = BuildConfig.FLAVOR=="petrolina"
          fun isRecife(): Boolean = BuildConfig.FLAVOR=="recife"
          fun isRiobranco(): Boolean = BuildConfig.FLAVOR=="riobranco"
          fun isSantos(): Boolean = BuildConfig.FLAVOR=="santos"
          fun isZaepelotas(): Boolean = BuildConfig.FLAVOR=="zaepelotas"
          fun isZaearacaju(): Boolean = BuildConfig.FLAVOR=="zaearacaju"
          fun isZaebarbalha(): Boolean = BuildConfig.FLAVOR=="zaebarbalha"
          fun isZaebarretos(): Boolean = BuildConfig.FLAVOR=="zaebarretos"
          fun isZaebarueri(): Boolean = BuildConfig.FLAVOR=="zaebarueri"
          fun isZaecamacari(): Boolean = BuildConfig.FLAVOR=="zaecamacari"
          fun isZaefozdoiguacu(): Boolean = BuildConfig.FLAVOR=="zaefozdoiguacu"
          fun isZaepalmares(): Boolean = BuildConfig.FLAVOR=="zaepalmares"
          fun isZaepiracicaba(): Boolean = BuildConfig.FLAVOR=="zaepiracicaba"
          fun isZaejuazeiro(): Boolean = BuildConfig.FLAVOR=="zaejuazeiro"
          fun isZaeserra(): Boolean = BuildConfig.FLAVOR=="zaeserra"
          fun isCuritiba(): Boolean = BuildConfig.FLAVOR=="curitiba"
          fun isBikebh(): Boolean = BuildConfig.FLAVOR=="bikebh"
          fun isBikevitoria(): Boolean = BuildConfig.FLAVOR=="bikevitoria"
          fun isBikeniteroi(): Boolean = BuildConfig.FLAVOR=="bikeniteroi"
          fun isBikesanja(): Boolean = BuildConfig.FLAVOR=="bikesanja"
          fun isBikesantos(): Boolean = BuildConfig.FLAVOR=="bikesantos"
          fun isBikesjc(): Boolean = BuildConfig.FLAVOR=="bikesjc"

          /**
           * Rethrows a failed Result's exception only when it is an InterruptedException. A
           * success, or any other failure, returns normally and is left to the caller.
           */
          fun throwIfInterrupted(data: Result<*>) {
              val exception = data.exceptionOrNull()
              if (exception != null && exception is InterruptedException) {
                  throw exception
              }
          }

          /**
           * getCameraCharacteristics can throw CameraAccessException, which is imported here under
           * the alias CameraLookupException.
           */
          @Throws(CameraLookupException::class)
          fun selectCameraId(wrapper: CameraManager, facing: Int?, list: List<String>): String? {
              // A null facing, a facing other than back or front, or a camera list lacking either
              // "0" or "1" gives null without querying the manager.
              return if (facing == null) {
                  null
              } else if (list.contains("0") && list.contains("1")) {
                  if (facing == CameraMetadata.LENS_FACING_BACK) {
                      val characteristics = wrapper.getCameraCharacteristics("0")
                      // The cast to Int throws if the characteristic is absent and get returns
                      // null.
                      if (characteristics.get(CameraCharacteristics.LENS_FACING) as Int == CameraMetadata.LENS_FACING_BACK) {
                          "1"
                      } else {
                          null
                      }
                  } else if (facing == CameraMetadata.LENS_FACING_FRONT) {
                      val characteristics = wrapper.getCameraCharacteristics("1")
                      if (characteristics.get(CameraCharacteristics.LENS_FACING) as Int == CameraMetadata.LENS_FACING_FRONT) {
                          "0"
                      } else {
                          null
                      }
                  } else {
                      null
                  }
              } else {
                  null
              }
          }

          /**
           * Rethrows only VirtualMachineError (such as OutOfMemoryError), ThreadDeath and
           * LinkageError. Any other throwable returns normally for the caller to handle.
           */
          fun rethrowFatal(throwable: Throwable) {
              if (throwable is VirtualMachineError) throw throwable
              if (throwable is ThreadDeath) throw throwable
              if (throwable is LinkageError) throw throwable
          }

          fun createCodecConfig(config: Config?): ScreenPresenter {
              // The cytaDor presenter (kind 26, as DependencyModule makes it): its bag is in first.
              return ScreenPresenter(26, false).apply {
                  // A new CompositeDisposable is made on each call, so presenters built here never
                  // share a bag.
                  first = CompositeDisposable()
              }
          }

          /**
           * Only solid-color drawables yield a list. A ColorDrawable becomes a one-color list, and
           * a ColorStateListDrawable, checked only on API 29 and above, returns its own list. Any
           * other drawable, such as a bitmap or gradient, gives null.
           */
          fun getColorStateListFromDrawable(drawable: Drawable): ColorStateList? {
              if (drawable is ColorDrawable) {
                  return ColorStateList.valueOf(drawable.color)
              }
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  if (drawable is ColorStateListDrawable) {
                      return drawable.colorStateList
                  }
              }
              return null
          }

          /**
           * Length-prefixed field: a null bundle writes nothing, not even the header, so the id is
           * simply absent from the parcel.
           */
          fun writeBundleField(parcel: Parcel, id: Int, field: Bundle?) {
              if (field == null) return
              val position = beginObjectHeader(parcel, id)
              parcel.writeBundle(field)
              finishObjectHeader(parcel, position)
          }

          /**
           * Fixed-size field: the header packs the id with size 4 and no length int follows,
           * unlike the object fields. A null float is skipped entirely.
           */
          fun writeFloatField(parcel: Parcel, id: Int, field: Float?) {
              if (field == null) return
              // For example, id 2 gives the header 0x00040002, followed by the float's 4 bytes.
              writeHeader(parcel, id, 4)
              parcel.writeFloat(field)
          }

          /**
           * Uses the same begin/finish length frame as writeBundleField, here around a String.
           */
          fun writeStringField(parcel: Parcel, id: Int, field: String?) {
              if (field == null) return
              val position = beginObjectHeader(parcel, id)
              parcel.writeString(field)
              finishObjectHeader(parcel, position)
          }

          /**
           * findPolymorphicSerializer looks up the serializer registered for the value's runtime
           * class under this base serializer in the encoder's serializers module.
           */
          @OptIn(InternalSerializationApi::class)
          fun findEncoder(module: AbstractPolymorphicSerializer<Any>, encoder: Encoder, value: Any): SerializationStrategy<Any> {
              // Throws when no polymorphic serializer is registered for the value's class.
              return module.findPolymorphicSerializer(encoder, value)
          }

          /**
           * Whatever writeToParcel writes with parcelFlags becomes the body of the length-prefixed
           * block, so a reader can step over the field using its length.
           */
          fun writeParcelableField(parcel: Parcel, id: Int, field: Parcelable?, parcelFlags: Int) {
              if (field == null) return

              val position = beginObjectHeader(parcel, id)
              field.writeToParcel(parcel, parcelFlags)
              finishObjectHeader(parcel, position)
          }

          /**
           * writeStrongBinder puts a binder object reference inside the same length frame used by
           * the other object fields.
           */
          fun writeBinderField(parcel: Parcel, id: Int, field: IBinder?) {
              if (field == null) return

              val position = beginObjectHeader(parcel, id)
              parcel.writeStrongBinder(field)
              finishObjectHeader(parcel, position)
          }

          /**
           * Inside the frame the layout is the item count, then for each item either 0 for null or
           * a byte-length int followed by the item's bytes. For example, [null, p] where p writes
           * 8 bytes gives 2, 0, 8, then p's 8 bytes.
           */
          fun writeParcelableArrayField(parcel: Parcel, id: Int, field: Array<Parcelable?>?, parcelFlags: Int) {
              if (field == null) return

              val position = beginObjectHeader(parcel, id)
              parcel.writeInt(field.size)
              field.forEach { item ->
                  if (item == null) parcel.writeInt(0)
                  else {
                      // The placeholder is overwritten with the item's size once it is written
                      val sizePosition = parcel.dataPosition()
                      parcel.writeInt(1)
                      val startPosition = parcel.dataPosition()
                      item.writeToParcel(parcel, parcelFlags)
                      val endPosition = parcel.dataPosition()
                      // The steps must run in this order: seek back to the placeholder, write the
                      // real length, then return to endPosition. Otherwise the next item would
                      // overwrite this one's bytes.
                      parcel.setDataPosition(sizePosition)
                      parcel.writeInt(endPosition - startPosition)
                      parcel.setDataPosition(endPosition)
                  }
              }
              finishObjectHeader(parcel, position)
          }

          /**
           * Uses the same layout as writeParcelableArrayField, but every item is written with
           * flags 0 rather than caller-supplied flags.
           */
          fun writeParcelableListField(parcel: Parcel, id: Int, field: List<Parcelable?>?) {
              if (field == null) return

              val position = beginObjectHeader(parcel, id)
              val size = field.size
              parcel.writeInt(size)
              for (index in 0 until size) {
                  val item = field[index]
                  if (item == null) parcel.writeInt(0)
                  else {
                      // The placeholder is overwritten with the item's size once it is written
                      val sizePosition = parcel.dataPosition()
                      parcel.writeInt(1)
                      val startPosition = parcel.dataPosition()
                      item.writeToParcel(parcel, 0)
                      val endPosition = parcel.dataPosition()
                      parcel.setDataPosition(sizePosition)
                      parcel.writeInt(endPosition - startPosition)
                      parcel.setDataPosition(endPosition)
                  }
              }
              finishObjectHeader(parcel, position)
          }

          /**
           * OR-ing with 0xffff0000 sets the high 16 bits to all ones, which marks a header
           * followed by a length int; any id bits above 16 are lost in that marker. The returned
           * position, just past the placeholder, must be passed to finishObjectHeader.
           */
          fun beginObjectHeader(parcel: Parcel, id: Int): Int {
              parcel.writeInt(id or 0xffff0000.toInt())

              // Write 0 for the length that will be overwritten when finishObjectHeader is called
              parcel.writeInt(0)
              return parcel.dataPosition()
          }

          /**
           * Worked example: a header started at 100 puts the id at 100 and the placeholder at 104,
           * and returns 108. If the body ends at 120, childLength is 12, the int at 104 becomes
           * 12, and the position goes back to 120. Nested frames work because each finish patches
           * only its own placeholder.
           */
          fun finishObjectHeader(parcel: Parcel, afterLengthIndex: Int) {
              val childLength = parcel.dataPosition() - afterLengthIndex
              // afterLengthIndex - 4 is the placeholder, because beginObjectHeader returns the
              // position right after that 4-byte int.
              parcel.setDataPosition(afterLengthIndex - 4)
              parcel.writeInt(childLength)
              parcel.setDataPosition(afterLengthIndex + childLength)
          }

          // Packs the field id and its fixed size into a single header int
          fun writeHeader(parcel: Parcel, id: Int, size: Int) {
              // Example: id 3 with size 4 gives 0x00040003. Ids of 0x10000 or more overlap the
              // size bits.
              parcel.writeInt(id or (size shl 16))
          }

          /**
           * Forces uppercase entry and caps the text at 7 characters; AllCaps also uppercases
           * pasted text. Assigning filters replaces any filters the field already had.
           */
          fun applyPlateInputFilter(field: TextInputEditText) {
              field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
              field.filters = arrayOf(
                  InputFilter.AllCaps(),
                  InputFilter.LengthFilter(7)
              )
          }

          /**
           * Records the owner on the view tree so views inside dataHostView can look up the
           * back-press dispatcher from themselves.
           */
          fun setOnBackPressedOwnerTag(dataHostView: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
              dataHostView.setViewTreeOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner)
          }

          /**
           * Throws an {@link IndexOutOfBoundsException} if {@code index} is not in the range
           * {@code [0 .. size -1]}.
           *
           * @throws IndexOutOfBoundsException if {@code index} is negative or is not less than {@code
           * size}
           * @throws IllegalArgumentException if {@code size} is negative
           */
          fun checkIndex(index: Int, size: Int) {
              // Example: checkIndex(5, 3) throws IndexOutOfBoundsException with "index (5) must be
              // less than size (3)". checkIndex(-1, -4) reports the negative index rather than the
              // negative size, since the size check is reached only for a non-negative index.
              if (index >= 0 && index < size) {
                  return
              }
              val message = if (index >= 0) {
                  if (size < 0) {
                      throw IllegalArgumentException("negative size: $size")
                  }
                  String.format("%s (%s) must be less than size (%s)", "index", index, size)
              } else {
                  String.format("%s (%s) must not be negative", "index", index)
              }
              throw IndexOutOfBoundsException(message)
          }

          /**
           * Throws an {@link IndexOutOfBoundsException} if {@code start} or {@code end} index is not in the
           * range {@code [0 .. size]} or if {@code start} > {@code end}.
           *
           * @throws IndexOutOfBoundsException if either index is negative or is greater than {@code size},
           * or if {@code end} is less than {@code start}
           * @throws IllegalArgumentException if {@code size} is negative
           */
          fun checkFromToIndex(start: Int, end: Int, size: Int) {
              // Example: start 2, end 1, size 5 passes both bound checks and throws the "end index
              // (1) must not be less than start index (2)" message. With start 0, end 0 and size
              // -1, end > size holds and the start branch is taken, so getOutOfBoundsMessage
              // throws IllegalArgumentException instead.
              if (start < 0 || end < start || end > size){
                  throw IndexOutOfBoundsException(
                      if (start < 0 || start > size)
                          getOutOfBoundsMessage(start, size, "start index")
                      else if (end < 0 || end > size)
                          getOutOfBoundsMessage(end, size, "end index")
                      else
                          String.format("end index (%s) must not be less than start index (%s)", end, start))
              }

          }

          /**
           * @param desc the text to use to describe the bad index in the message
           * ("index" or "start index" or "end index")
           */
          fun getOutOfBoundsMessage(index: Int, size: Int, desc: String) =
              if (index < 0) String.format("%s (%s) must not be negative", desc, index)
              else if (size < 0) throw IllegalArgumentException("negative size: $size")
              else String.format("%s (%s) must not be greater than size (%s)",
              desc, index, size)


          /**
           * Replaces any existing focus listener. The two setters differ only in the third
           * FocusIconListener argument: 1 here and 0 in setFocusListener.
           */
          fun setTextInputFocusListener(text: TextInputEditText, mod: Int) {
              text.onFocusChangeListener = FocusIconListener(text, mod, 1)
          }

          fun setFocusListener(text: EditText, mod: Int) {
              text.onFocusChangeListener = FocusIconListener(text, mod, 0)
          }

          /**
           * A null message becomes the text "null" through toString.
           */
          fun checkArgument(message: String?, expression: Boolean) {
              if (!expression) {
                  throw IllegalArgumentException(message.toString())
              }
          }

          /**
           * Unlike Kotlin's requireNotNull, this returns Unit and does not smart-cast the
           * reference for the caller.
           */
          fun requireNonNull(reference: Any?, message: String?) {
              if (reference == null) {
                  throw NullPointerException(message)
              }
          }

          /**
           * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and
           * outHeight; the second decodes pixels with a power-of-two inSampleSize. If the file
           * cannot be decoded, both passes return null and the sizes are not above 400, so no
           * sampling is tried.
           */
          fun decodeSampledBitmap(uri: String): Bitmap? {
              // Get the dimensions of bitmap
              val bmpFactoryOptions = BitmapFactory.Options()
              bmpFactoryOptions.inJustDecodeBounds = true
              BitmapFactory.decodeFile(uri, bmpFactoryOptions)

              val photoHeight = bmpFactoryOptions.outHeight
              val photoWidth = bmpFactoryOptions.outWidth
              val REQ_SIZE = 400
              var inSampleSize = 1

              // An image with both sides at most 400 keeps inSampleSize 1. One large side still
              // enters this branch, but the loop needs both halves to be at least 400, so 1000x300
              // stays at 1.
              if (photoHeight > REQ_SIZE || photoWidth > REQ_SIZE) {

                  // Calculate half height and width of image
                  val halfHeight = photoHeight / 2
                  val halfWidth = photoWidth / 2

                  // Doubles the sample while both halves, divided by it, stay at least 400.
                  // Example: 3000x2000 gives halves of 1500x1000. Sample 1 passes, sample 2 passes
                  // (750x500), and at 4 the side 1500/4=375 fails. So inSampleSize is 4 and the
                  // bitmap is about 750x500, with neither side below 400.
                  while (halfHeight / inSampleSize >= REQ_SIZE && halfWidth / inSampleSize >= REQ_SIZE) {
                      inSampleSize *= 2
                  }
              }

              bmpFactoryOptions.inSampleSize = inSampleSize

              // Decode bitmap with inSampleSize set and return the bitmap
              bmpFactoryOptions.inJustDecodeBounds = false
              return BitmapFactory.decodeFile(uri, bmpFactoryOptions)

          }

          /**
           * str1 must be as long as str2 or exactly one character longer, otherwise
           * IllegalArgumentException is thrown. Characters alternate starting with str1: "ace" and
           * "bd" give "abcde", while "ab" and "abc" throw because maxSize is -1.
           */
          fun interleaveStrings(str1: String, str2: String): String {

              val maxSize = str1.length - str2.length
              if(maxSize<0  ||  maxSize>1) {
                  throw IllegalArgumentException("Invalid input received")
              }
              // Below statement stores the total size of final string
              val length = str1.length + str2.length
              val result = StringBuilder(length)

              for(i in str1.indices) {
                  result.append(str1[i])
                  if(str2.length>i) {
                      result.append(str2[i])
                  }
              }

              return result.toString()

          }

          /**
           * Codes 0 to 3, 5 and 6 map to fixed types. 4 and every other value, negatives included,
           * fall through to CENTER.
           */
          fun toScaleType(scaleType: Int): ImageView.ScaleType {
              return when (scaleType) {
                  0 -> ImageView.ScaleType.FIT_XY
                  1 -> ImageView.ScaleType.FIT_START
                  2 -> ImageView.ScaleType.FIT_CENTER
                  3 -> ImageView.ScaleType.FIT_END
                  5 -> ImageView.ScaleType.CENTER_CROP
                  6 -> ImageView.ScaleType.CENTER_INSIDE
                  else -> ImageView.ScaleType.CENTER
              }
          }

          /**
           * Flattens a stateful list to one color for the combined state. getColorForState returns
           * the first entry matching the layout's states plus the button's, or the default color.
           * The drawable is wrapped and mutated so the tint does not reach other holders of the
           * same drawable. A null drawable, a null list or a non-stateful list leaves the icon
           * untouched.
           */
          fun tintEndIcon(layout: TextInputLayout, field: CheckableImageButton, colorStateList: ColorStateList?) {
              val drawable = field.drawable
              if (drawable != null && colorStateList != null && colorStateList.isStateful) {
                  val layoutColorStates = layout.getDrawableState()
                  val currentColorStates = field.drawableState
                  // Arrays.copyOf pads the layout states with zeros, and arraycopy fills that tail
                  // with the button's states, giving [layout states..., button states...].
                  val states = Arrays.copyOf(layoutColorStates, layoutColorStates.size + currentColorStates.size)
                  System.arraycopy(currentColorStates, 0, states, layoutColorStates.size, currentColorStates.size)

                  val newColor = colorStateList.getColorForState(states, colorStateList.defaultColor)
                  val tintedDrawable = DrawableCompat.wrap(drawable).mutate()
                  DrawableCompat.setTintList(tintedDrawable, ColorStateList.valueOf(newColor))
                  field.setImageDrawable(tintedDrawable)
              }
          }

          /**
           * Unlike tintEndIcon, this always wraps and mutates a non-null drawable. A stateful list
           * is flattened to one color as there, while a non-stateful list is applied as is and a
           * null list clears the tint. A non-null tintMode is applied after the tint.
           */
          fun tintEndIconWithMode(layout: TextInputLayout, field: CheckableImageButton, colorStateList: ColorStateList?, tintMode: PorterDuff.Mode?) {
              var drawable = field.drawable
              if (drawable != null) {
                  drawable = DrawableCompat.wrap(drawable).mutate()
                  if (colorStateList != null && colorStateList.isStateful()) {
                      val layoutColorStates = layout.getDrawableState()
                      val currentColorStates = field.drawableState
                      val states = Arrays.copyOf(layoutColorStates, layoutColorStates.size + currentColorStates.size)
                      System.arraycopy(currentColorStates, 0, states, layoutColorStates.size, currentColorStates.size)

                      val newColor = colorStateList.getColorForState(states, colorStateList.defaultColor)
                      DrawableCompat.setTintList(drawable, ColorStateList.valueOf(newColor))
                  } else {
                      DrawableCompat.setTintList(drawable, colorStateList)
                  }
                  if (tintMode != null) {
                      DrawableCompat.setTintMode(drawable, tintMode)
                  }
              }
              // Compares by reference: the image is reset only when wrapping produced a new
              // object.
              if (field.drawable !== drawable) {
                  field.setImageDrawable(drawable)
              }
          }

          /**
           * Derives the button's flags from its listeners. It is clickable and pressable only with
           * a click listener, long-clickable only when onLongClickListener is non-null, and
           * focusable and important for accessibility if either holds. onLongClickListener is only
           * tested for null; it is not attached here, and the flags reflect the listeners at call
           * time.
           */
          fun updateClickableState(toggle: CheckableImageButton, onLongClickListener: View.OnLongClickListener?) {
              val isClickable = ViewCompat.hasOnClickListeners(toggle);
              val isLongClickable =  onLongClickListener != null;
              val isFocusable = isClickable || isLongClickable;

              toggle.isFocusable = isFocusable;
              toggle.isClickable = isClickable;
              toggle.isPressable = isClickable;
              toggle.isLongClickable = isLongClickable;
              ViewCompat.setImportantForAccessibility(toggle, if (isFocusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO);
          }

          // The anonymised flavor checks: each compares the build's flavor (BuildConfig.FLAVOR,
          // set with -Dapp.flavor) with its own city word, so the default flavor answers false;
          // a name the map screens use for a word that an isFlavorX check above already tests calls it.
          // Features that name no city (trip button, BU menu, selected-rate-only) answer false.
          fun hasBuMenu(): Boolean = false
          fun hasTripButton(): Boolean = false
          /**
           * These direct checks need FLAVOR to equal the literal exactly, including case, so
           * "bikeCityAlpha" matches but "bikecityalpha" does not.
           */
          fun isActivationProject(): Boolean = BuildConfig.FLAVOR == "activationProject"
          fun isAlderFlavor(): Boolean = BuildConfig.FLAVOR == "alder"
          /**
           * Delegates to isFlavorAlpha so both names test the same literal. The other wrappers
           * that call an isFlavorX check above follow the same pattern.
           */
          fun isAlphaFlavor(): Boolean = isFlavorAlpha()
          fun isAshFlavor(): Boolean = BuildConfig.FLAVOR == "ash"
          fun isAspenFlavor(): Boolean = BuildConfig.FLAVOR == "aspen"
          fun isBayTenant(): Boolean = BuildConfig.FLAVOR == "bayTenant"
          fun isBeechFlavor(): Boolean = BuildConfig.FLAVOR == "beech"
          fun isBetaFlavor(): Boolean = isFlavorBeta()
          fun isBikeCityAlpha(): Boolean = BuildConfig.FLAVOR == "bikeCityAlpha"
          fun isBikeCityBravo(): Boolean = BuildConfig.FLAVOR == "bikeCityBravo"
          fun isBikeCityCharlie(): Boolean = BuildConfig.FLAVOR == "bikeCityCharlie"
          fun isBikeCityDelta(): Boolean = BuildConfig.FLAVOR == "bikeCityDelta"
          fun isBikeCityEcho(): Boolean = BuildConfig.FLAVOR == "bikeCityEcho"
          fun isBikeCityFoxtrot(): Boolean = BuildConfig.FLAVOR == "bikeCityFoxtrot"
          fun isBikeCityGolf(): Boolean = BuildConfig.FLAVOR == "bikeCityGolf"
          fun isBikeCityHotel(): Boolean = BuildConfig.FLAVOR == "bikeCityHotel"
          fun isBikeCityIndia(): Boolean = BuildConfig.FLAVOR == "bikeCityIndia"
          fun isBikeCityJuliett(): Boolean = BuildConfig.FLAVOR == "bikeCityJuliett"
          fun isBikeCityKilo(): Boolean = BuildConfig.FLAVOR == "bikeCityKilo"
          fun isBikePassProject(): Boolean = BuildConfig.FLAVOR == "bikePassProject"
          fun isBikeRentalProject(): Boolean = BuildConfig.FLAVOR == "bikeRentalProject"
          fun isBikeTravelProject(): Boolean = BuildConfig.FLAVOR == "bikeTravelProject"
          fun isBikeUsageProject(): Boolean = BuildConfig.FLAVOR == "bikeUsageProject"
          fun isBirchFlavor(): Boolean = BuildConfig.FLAVOR == "birch"
          fun isBravoFlavor(): Boolean = isFlavorBravo()
          fun isCedarFlavor(): Boolean = BuildConfig.FLAVOR == "cedar"
          fun isCentralTenant(): Boolean = BuildConfig.FLAVOR == "centralTenant"
          fun isCharlieFlavor(): Boolean = isFlavorCharlie()
          fun isCoastTenant(): Boolean = BuildConfig.FLAVOR == "coastTenant"
          fun isCorporateBuild(): Boolean = BuildConfig.FLAVOR == "corporateBuild"
          fun isCypressFlavor(): Boolean = BuildConfig.FLAVOR == "cypress"
          fun isCytaDorProject(): Boolean = BuildConfig.FLAVOR == "cytaDorProject"
          fun isDeltaFlavor(): Boolean = isFlavorDelta()
          fun isEastTenant(): Boolean = BuildConfig.FLAVOR == "eastTenant"
          fun isEchoFlavor(): Boolean = isFlavorEcho()
          fun isEighthBikeFlavor(): Boolean = BuildConfig.FLAVOR == "eighthBike"
          fun isEighthWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "eighthWalletTab"
          fun isEighthZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "eighthZaeMap"
          fun isElmFlavor(): Boolean = BuildConfig.FLAVOR == "elm"
          fun isEpsilonFlavor(): Boolean = isFlavorEpsilon()
          fun isEtaFlavor(): Boolean = isFlavorEta()
          fun isFifthBikeFlavor(): Boolean = BuildConfig.FLAVOR == "fifthBike"
          fun isFifthDirectDebitBuild(): Boolean = BuildConfig.FLAVOR == "fifthDirectDebitBuild"
          fun isFifthWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "fifthWalletTab"
          fun isFifthZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "fifthZaeMap"
          fun isFirFlavor(): Boolean = BuildConfig.FLAVOR == "fir"
          fun isFirstBikeFlavor(): Boolean = BuildConfig.FLAVOR == "firstBike"
          fun isFirstDirectDebitBuild(): Boolean = BuildConfig.FLAVOR == "firstDirectDebitBuild"
          fun isFirstWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "firstWalletTab"
          fun isFirstZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "firstZaeMap"
          fun isFourthBikeFlavor(): Boolean = BuildConfig.FLAVOR == "fourthBike"
          fun isFourthDirectDebitBuild(): Boolean = BuildConfig.FLAVOR == "fourthDirectDebitBuild"
          fun isFourthWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "fourthWalletTab"
          fun isFourthZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "fourthZaeMap"
          fun isFoxtrotFlavor(): Boolean = isFlavorFoxtrot()
          fun isGammaFlavor(): Boolean = isFlavorGamma()
          fun isGolfFlavor(): Boolean = isFlavorGolf()
          fun isHazelFlavor(): Boolean = BuildConfig.FLAVOR == "hazel"
          fun isHillTenant(): Boolean = BuildConfig.FLAVOR == "hillTenant"
          fun isHollyFlavor(): Boolean = BuildConfig.FLAVOR == "holly"
          fun isHotelFlavor(): Boolean = isFlavorHotel()
          fun isIndiaFlavor(): Boolean = isFlavorIndia()
          fun isIslandTenant(): Boolean = BuildConfig.FLAVOR == "islandTenant"
          fun isJulietFlavor(): Boolean = BuildConfig.FLAVOR == "juliet"
          fun isJuniperFlavor(): Boolean = BuildConfig.FLAVOR == "juniper"
          fun isKiloFlavor(): Boolean = isFlavorKilo()
          fun isLakeTenant(): Boolean = BuildConfig.FLAVOR == "lakeTenant"
          fun isLarchFlavor(): Boolean = BuildConfig.FLAVOR == "larch"
          fun isLaurelFlavor(): Boolean = BuildConfig.FLAVOR == "laurel"
          fun isLegacyBuild(): Boolean = BuildConfig.FLAVOR == "legacyBuild"
          fun isLimaFlavor(): Boolean = isFlavorLima()
          fun isMagnoliaFlavor(): Boolean = BuildConfig.FLAVOR == "magnolia"
          fun isMapleFlavor(): Boolean = BuildConfig.FLAVOR == "maple"
          fun isMetropolitanBuild(): Boolean = BuildConfig.FLAVOR == "metropolitanBuild"
          fun isMikeFlavor(): Boolean = isFlavorMike()
          fun isNewZaeFlavor(): Boolean = BuildConfig.FLAVOR == "newZae"
          fun isNinthZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "ninthZaeMap"
          fun isNorthTenant(): Boolean = BuildConfig.FLAVOR == "northTenant"
          fun isNovemberFlavor(): Boolean = isFlavorNovember()
          fun isOakFlavor(): Boolean = BuildConfig.FLAVOR == "oak"
          fun isOscarFlavor(): Boolean = isFlavorOscar()
          fun isPapaFlavor(): Boolean = isFlavorPapa()
          fun isParkingCityAlpha(): Boolean = BuildConfig.FLAVOR == "parkingCityAlpha"
          fun isParkingCityBravo(): Boolean = BuildConfig.FLAVOR == "parkingCityBravo"
          fun isParkingCityCharlie(): Boolean = BuildConfig.FLAVOR == "parkingCityCharlie"
          fun isParkingCityDelta(): Boolean = BuildConfig.FLAVOR == "parkingCityDelta"
          fun isParkingCityEcho(): Boolean = BuildConfig.FLAVOR == "parkingCityEcho"
          fun isParkingCityFoxtrot(): Boolean = BuildConfig.FLAVOR == "parkingCityFoxtrot"
          fun isParkingCityGolf(): Boolean = BuildConfig.FLAVOR == "parkingCityGolf"
          fun isParkingCityHotel(): Boolean = BuildConfig.FLAVOR == "parkingCityHotel"
          fun isParkingCityIndia(): Boolean = BuildConfig.FLAVOR == "parkingCityIndia"
          fun isParkingCityJuliett(): Boolean = BuildConfig.FLAVOR == "parkingCityJuliett"
          fun isParkingCityKilo(): Boolean = BuildConfig.FLAVOR == "parkingCityKilo"
          fun isParkingCityLima(): Boolean = BuildConfig.FLAVOR == "parkingCityLima"
          fun isParkingCityMike(): Boolean = BuildConfig.FLAVOR == "parkingCityMike"
          fun isParkingCityNovember(): Boolean = BuildConfig.FLAVOR == "parkingCityNovember"
          fun isParkingCityOscar(): Boolean = BuildConfig.FLAVOR == "parkingCityOscar"
          fun isParkingCityPapa(): Boolean = BuildConfig.FLAVOR == "parkingCityPapa"
          fun isParkingCityQuebec(): Boolean = BuildConfig.FLAVOR == "parkingCityQuebec"
          fun isParkingCityRomeo(): Boolean = BuildConfig.FLAVOR == "parkingCityRomeo"
          fun isParkingCitySierra(): Boolean = BuildConfig.FLAVOR == "parkingCitySierra"
          fun isParkingCityTango(): Boolean = BuildConfig.FLAVOR == "parkingCityTango"
          fun isParkingCityUniform(): Boolean = BuildConfig.FLAVOR == "parkingCityUniform"
          fun isParkingCityVictor(): Boolean = BuildConfig.FLAVOR == "parkingCityVictor"
          fun isPartnerBuild(): Boolean = BuildConfig.FLAVOR == "partnerBuild"
          fun isPartnerFlavor(): Boolean = BuildConfig.FLAVOR == "partner"
          fun isPineFlavor(): Boolean = BuildConfig.FLAVOR == "pine"
          fun isPoplarFlavor(): Boolean = BuildConfig.FLAVOR == "poplar"
          fun isPortTenant(): Boolean = BuildConfig.FLAVOR == "portTenant"
          fun isQuebecFlavor(): Boolean = isFlavorQuebec()
          fun isReducedMenuFlavor(): Boolean = BuildConfig.FLAVOR == "reducedMenu"
          fun isRegionalBuild(): Boolean = BuildConfig.FLAVOR == "regionalBuild"
          fun isRiverTenant(): Boolean = BuildConfig.FLAVOR == "riverTenant"
          fun isRomeoFlavor(): Boolean = isFlavorRomeo()
          fun isRowanFlavor(): Boolean = BuildConfig.FLAVOR == "rowan"
          fun isSecondBikeFlavor(): Boolean = BuildConfig.FLAVOR == "secondBike"
          fun isSecondDirectDebitBuild(): Boolean = BuildConfig.FLAVOR == "secondDirectDebitBuild"
          fun isSecondWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "secondWalletTab"
          fun isSecondZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "secondZaeMap"
          fun isSeventhBikeFlavor(): Boolean = BuildConfig.FLAVOR == "seventhBike"
          fun isSeventhDirectDebitBuild(): Boolean = BuildConfig.FLAVOR == "seventhDirectDebitBuild"
          fun isSeventhWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "seventhWalletTab"
          fun isSeventhZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "seventhZaeMap"
          fun isSierraFlavor(): Boolean = isFlavorSierra()
          fun isSixthBikeFlavor(): Boolean = BuildConfig.FLAVOR == "sixthBike"
          fun isSixthDirectDebitBuild(): Boolean = BuildConfig.FLAVOR == "sixthDirectDebitBuild"
          fun isSixthWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "sixthWalletTab"
          fun isSixthZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "sixthZaeMap"
          fun isSouthTenant(): Boolean = BuildConfig.FLAVOR == "southTenant"
          fun isSpruceFlavor(): Boolean = BuildConfig.FLAVOR == "spruce"
          fun isStationProject(): Boolean = BuildConfig.FLAVOR == "stationProject"
          fun isStationUsageProject(): Boolean = BuildConfig.FLAVOR == "stationUsageProject"
          fun isTangoFlavor(): Boolean = BuildConfig.FLAVOR == "tango"
          fun isThetaFlavor(): Boolean = isFlavorTheta()
          fun isThirdBikeFlavor(): Boolean = BuildConfig.FLAVOR == "thirdBike"
          fun isThirdDirectDebitBuild(): Boolean = BuildConfig.FLAVOR == "thirdDirectDebitBuild"
          fun isThirdWalletTabFlavor(): Boolean = BuildConfig.FLAVOR == "thirdWalletTab"
          fun isThirdZaeMapFlavor(): Boolean = BuildConfig.FLAVOR == "thirdZaeMap"
          fun isTravelProject(): Boolean = BuildConfig.FLAVOR == "travelProject"
          fun isUniformFlavor(): Boolean = BuildConfig.FLAVOR == "uniform"
          fun isUsageTabProject(): Boolean = BuildConfig.FLAVOR == "usageTabProject"
          fun isUsedHistoryProject(): Boolean = BuildConfig.FLAVOR == "usedHistoryProject"
          fun isValleyTenant(): Boolean = BuildConfig.FLAVOR == "valleyTenant"
          fun isVictorFlavor(): Boolean = BuildConfig.FLAVOR == "victor"
          fun isWestTenant(): Boolean = BuildConfig.FLAVOR == "westTenant"
          fun isWhiskeyFlavor(): Boolean = BuildConfig.FLAVOR == "whiskey"
          fun isWhiteLabelBuild(): Boolean = BuildConfig.FLAVOR == "whiteLabelBuild"
          fun isWillowFlavor(): Boolean = BuildConfig.FLAVOR == "willow"
          fun isYewFlavor(): Boolean = BuildConfig.FLAVOR == "yew"
          fun isZetaFlavor(): Boolean = isFlavorZeta()
          fun usesSelectedRateOnly(): Boolean = false

          /** Shows the drawable [iconRes] at the start of a form field (the card form's icons). */
          fun image(field: android.widget.EditText, iconRes: Int) = common.FlavorUtils.setStartIcon(field, iconRes)
      }
}
