/*
 * Converts between the JSON-style CacheEntry and JsonArray types and protobuf Struct and Value
 * messages, and builds acknowledgement messages. fromEvent turns each TimestampedResult kind into
 * a flat CacheEntry, and parses any clientInstructions string into a Struct. parseStruct and the
 * private asValue extensions turn JSON into Values, recursing through nested objects and arrays.
 * externalToMap and list_external_to_json convert in the opposite direction. The object holds no
 * state, so calls may come in any order.
 */
package com.jallelor.sdk.network

import json.CacheEntry
import json.JsonArray
import android.content.Context
import android.graphics.RectF
import com.google.protobuf.ListValue
import com.google.protobuf.NullValue
import com.google.protobuf.Struct
import com.google.protobuf.Value
import com.jallelor.sdk.core.CoreConfig
import com.jallelor.sdk.imaging.TimestampedResult
import com.jallelor.sdk.network.model.proto.AckMessageOuterClass
import com.jallelor.sdk.session2.HeaderLoader

object ValueConverter {
  /**
   * The acknowledgement payload is a Struct whose only field, "received", holds the message index.
   */
  fun buildAckMessage(iMessage: Long, iLayerId: Int): AckMessageOuterClass.AckMessage =
    buildReceivedAck(iMessage, iLayerId)

  fun fromEvent(event: TimestampedResult): CacheEntry =
    CacheEntry().apply {
      // The timestamp is the wall-clock time at conversion, not a time carried by the event.
      put("timestamp", System.currentTimeMillis())
      put("messageType", event.jsonName)
      when (event) {
        is TimestampedResult.Frame -> {
          put("iFrame", event.iFrame)
          event.orientation?.let { put("orientation", it) }
          CacheEntry().let { focusContext ->
            focusContext.put("lensPosition", event.focused?.lensPosition?.toDouble() ?: 0.0)
            focusContext.put("isInFocus", event.focused?.isInFocus ?: true)
            focusContext.put("justFocused", event.focused?.justFocused ?: false)
            put("focusContext", focusContext)
            put("frame", event.imageProxy.asValue())
          }
        }

        is TimestampedResult.FrameInterlaced -> {
          put("iFrame", event.iFrame)
          CacheEntry().let { focusContext ->
            focusContext.put("lensPosition", event.focused?.lensPosition?.toDouble() ?: 0.0)
            focusContext.put("isInFocus", event.focused?.isInFocus ?: true)
            focusContext.put("justFocused", event.focused?.justFocused ?: false)
            put("focusContext", focusContext)
            // The first image of the pair is stored under "frame" and the second under
            // "interlacedFrame".
            event.imagePair.image1.asValue().let { image ->
              put("frame", image)
              put("interlacedFrame", event.imagePair.image2.asValue())
            }
          }
        }

        is TimestampedResult.ChallengeStarted -> {
          // The optional fields are written only when non-null, so an absent key means the event
          // had no value. ChallengeRequest below writes the same keys.
          put("token", event.token)
          event.ips?.let { put("ips", it) }
          event.stillIps?.let { put("stillIps", it) }

          event.flash?.let { put("flash", it) }
          event.changePoint?.let { put("changePoint", it) }
          event.outline?.let { put("outline", it) }
          event.outlinePolarity?.let { put("outlinePolarity", it) }
          event.clientInstructions?.let { put("clientInstructions", ValueConverter.parseStruct(it)) }
        }

        is TimestampedResult.ChallengeRequest -> {
          put("token", event.token)
          event.ips?.let { put("ips", it) }
          event.stillIps?.let { put("stillIps", it) }
          event.flash?.let { put("flash", it) }
          event.changePoint?.let { put("changePoint", it) }
          event.outline?.let { put("outline", it) }
          event.outlinePolarity?.let { put("outlinePolarity", it) }
          event.clientInstructions?.let { put("clientInstructions", ValueConverter.parseStruct(it)) }
        }

        is TimestampedResult.ChallengeCanceled -> {
          put("reason", event.reason)
        }

        is TimestampedResult.Outline -> {
          // A null iFrame is sent as Integer.MIN_VALUE rather than being left out.
          put("iFrame", event.iFrame ?: Integer.MIN_VALUE)
          // Each flag is written only when true, so a missing key means false.
          if (event.stared) put("stared", true)
          if (event.blurry) put("blurry", true)
          if (event.occluded) put("occluded", true)
          if (event.inBounds) put("inBounds", true)
          if (event.partialImage) put("partialImage", true)
          if (event.poorIllumination) put("poorIllumination", true)
          event.outlineRect?.let { put("outlineRect", it.asList()) }
        }

        is TimestampedResult.FaceMap -> {
          put("iFrame", event.iFrame)
          // faceDetected is always written, even when false. The flags after it are written only
          // when true.
          put("faceDetected", event.faceDetected)
          if (event.inBounds) put("inBounds", true)
          if (event.poorIllumination) put("poorIllumination", true)
          if (event.tooFar) put("tooFar", true)
          if (event.tooClose) put("tooClose", true)
          if (event.stared) put("stared", true)
          if (event.occluded) put("occluded", true)
          if (event.multipleFaces) put("multipleFaces", true)
          if (event.obscuredFace) put("obscuredFace", true)
        }

        is TimestampedResult.ShowChallengeResult -> {
          put("result", event.result)
        }
      }
    }

  /**
   * The !! throws NullPointerException if HeaderLoader.load returns null.
   */
  fun loadHeaders(context: Context, inputPlatformName: String, coreConfig: CoreConfig): CacheEntry =
    HeaderLoader.load(context, inputPlatformName, coreConfig)!!.let(::CacheEntry)

  /**
   * Parses contents as a JSON object and maps each value to a Value by its runtime type. Nested
   * objects and arrays are converted recursively, and the CacheEntry.NULL sentinel becomes a
   * protobuf null. A value of any other type is skipped, and its key is left out of the Struct.
   */
  fun parseStruct(contents: String): Struct {
    val namespace = CacheEntry(contents)

    return Struct.newBuilder()
      .apply {
        for (key in namespace.map.keys) {
          when (val value = namespace.get(key)) {
            is Number -> putFields(key, value.asValue())
            is Boolean -> putFields(key, value.asValue())
            is String -> putFields(key, value.asValue())
            is CacheEntry -> putFields(key, value.asValue())
            is JsonArray -> putFields(key, value.asValue())
            else -> {
              if (value == CacheEntry.NULL) {
                putFields(key, nullValue())
              }
            }
          }
        }
      }.build()
  }

  private fun nullValue(): Value =
    Value.newBuilder().setNullValue(NullValue.NULL_VALUE).build()

  private fun buildReceivedAck(longValue: Long, intValue: Int): AckMessageOuterClass.AckMessage =
    Struct.newBuilder()
      .putFields(
        "received",
        Value.newBuilder()
          .apply { numberValue = longValue.toDouble() }
          .build()
      )
      .build()
      .let { struct ->
        AckMessageOuterClass.AckMessage.newBuilder()
          .setILayerId(intValue)
          .setPayload(
            Value.newBuilder()
              .setStructValue(struct)
              .build()
          )
          .build()
      }

  /**
   * Inverse of parseStruct. Numbers come back as doubles, and both NULL_VALUE and KIND_NOT_SET map
   * to CacheEntry.NULL.
   */
  fun Struct.externalToMap(): CacheEntry {
    return CacheEntry().apply {
      fieldsMap.entries.forEach { entry ->
        when (entry.value.kindCase) {
          Value.KindCase.NUMBER_VALUE -> putNumber(entry.value.numberValue, entry.key)
          Value.KindCase.STRING_VALUE -> put(entry.value.stringValue, entry.key)
          Value.KindCase.BOOL_VALUE -> putBoolean(entry.key, entry.value.boolValue)
          Value.KindCase.STRUCT_VALUE -> {
            put(entry.value.structValue.externalToMap(), entry.key)
          }

          Value.KindCase.LIST_VALUE -> put(entry.value.listValue.list_external_to_json(), entry.key)
          Value.KindCase.NULL_VALUE -> put(CacheEntry.NULL, entry.key)
          Value.KindCase.KIND_NOT_SET -> put(CacheEntry.NULL, entry.key)
          else -> {
            // NOP
          }
        }
      }
    }
  }

  /**
   * The kind of the first element decides how every element is read. An empty list yields an empty
   * JsonArray.
   */
  private fun ListValue.list_external_to_json(): JsonArray {
    return JsonArray().apply {
      // Assume every element is of the same kind.
      valuesList.firstOrNull()?.kindCase?.let { holder ->
        valuesList.forEach {
          when (holder) {
            Value.KindCase.NUMBER_VALUE -> add(it.numberValue)
            Value.KindCase.STRING_VALUE -> add(it.stringValue)
            Value.KindCase.STRUCT_VALUE -> add(it.structValue.externalToMap())
            Value.KindCase.BOOL_VALUE -> add(it.boolValue)
            Value.KindCase.LIST_VALUE -> add(it.listValue.list_external_to_json())
            Value.KindCase.NULL_VALUE -> add(CacheEntry.NULL)
            Value.KindCase.KIND_NOT_SET -> add(CacheEntry.NULL)
            else -> {
            }
          }
        }
      }
    }
  }

  /**
   * The entry is serialised to a string and parsed again by parseStruct, which gives it the same
   * per-field type mapping as top-level fields.
   */
  private fun CacheEntry.asValue(): Value {
    return Value.newBuilder()
      .apply {
        setStructValue(parseStruct(this@asValue.toString()))
      }
      .build()
  }

  private fun JsonArray.asValue(): Value {
    val values = mutableListOf<Value>()
    // Elements that match none of these types, and are not CacheEntry.NULL, are not added to the
    // output list.
    for (i in 0 until size()) {
      when (val jsonValue = get(i)) {
        is Number -> values.add(jsonValue.asValue())
        is Boolean -> values.add(jsonValue.asValue())
        is String -> values.add(jsonValue.asValue())
        is CacheEntry -> values.add(jsonValue.asValue())
        is JsonArray -> values.add(jsonValue.asValue())
        else -> if (jsonValue == CacheEntry.NULL) {
          values.add(nullValue())
        }
      }
    }
    return Value.newBuilder().apply {
      setListValue(ListValue.newBuilder().addAllValues(values))
    }.build()

  }

  private fun String.asValue(): Value =
    Value.newBuilder().setStringValue(this).build()

  private fun Boolean.asValue(): Value =
    Value.newBuilder().setBoolValue(this).build()

  /**
   * Every numeric type widens to double. For example, Int 3 becomes 3.0.
   */
  private fun Number.asValue(): Value =
    Value.newBuilder().setNumberValue(this.toDouble()).build()

  /**
   * Encodes the rectangle as [left, top, width, height]. For example, RectF(10, 20, 110, 70) gives
   * [10.0, 20.0, 100.0, 50.0].
   */
  fun RectF.asList() = JsonArray().apply {
    add(left.toDouble())
    add(top.toDouble())
    add(width().toDouble())
    add(height().toDouble())
  }
}
