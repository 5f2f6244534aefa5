// R8 copies of library internals cut out of app.dispatch.CaseDispatcher (no public counterpart; not compiled; see README).

// --- imports of library-copy types (TrackGroup, CrashReport, Payload, PayloadTask, TrackOverride)
import tracks.TrackGroup
import report.CrashReport
import bluetooth.Payload
import taskdispatch.PayloadTask
import selection.TrackOverride

// --- apply(), type 11: Crashlytics report JSON encoder (CrashlyticsReport encoder, no public API)
            11 -> {
                // Type 11 encodes the report as a string, then turns it into UTF-8 bytes.
                return LimitFrontClickListener.encoder.encode(p1 as CrashReport).toByteArray(Charset.forName("UTF-8"))
            }

// --- apply(), else: PayloadTask over a Payload (library copy; class not in the project)
            else -> {
                // Every other type casts to Payload and throws ClassCastException for anything
                // else.
                return PayloadTask(p1 as Payload)
            }

// --- fromBundle(), else: ExoPlayer TrackSelectionOverride.CREATOR (private KEY_ fields, not a player.Bundleable)
            else -> {
                // The nested track group is rebuilt from its own sub-bundle by TrackGroup.CREATOR,
                // so the outer bundle only stores a reference to another bundle.
                val bundle4 = TrackGroup.CREATOR
                // Bundle.getBundle returns null when the key is absent, so a bundle without a
                // track group fails with NullPointerException at the !! below rather than
                // producing an override.
                val bundle2 = bundle.getBundle(TrackOverride.KEY_TRACK_GROUP)
                val bundle3 =
                    bundle4.fromBundle(bundle2!!) as TrackGroup
                // A missing track index array also fails at the !! in the constructor call below,
                // so both keys must be present.
                val resend: IntArray? = bundle.getIntArray(TrackOverride.KEY_TRACKS)
                // An empty array maps to Collections.emptyList; otherwise IntArrayList spans
                // positions 0 to the array size, e.g. [2, 5] gives start 0, end 2 and a
                // two-element list.
                return TrackOverride(
                    bundle3,
                    if (resend!!.size==0) Collections.emptyList<Int>() else IntArrayList(0,resend.size,resend)
                )
            }

// --- parse() (ScheduleCallback role): Firebase Crashlytics CrashlyticsReportJsonTransform (rollout assignment, thread, binary image, report parsers; internal, no public API)
    override fun parse(reader: JsonReader): Any? {
        // The branch is picked by type: 0, 1 and 2 each read one JSON object into a value, and any
        // other type reads a whole report. Type 1 also builds a CaseDispatcher of type 3 to read
        // each stack frame.
        when (type) {
            0 -> {
                // Type 0 builds a remote-config value; unknown keys are skipped, not rejected.
                val firebaseRemoteProperty = MultiPresenter(11,false)
                // The reader must be positioned at an object. Fields can come in any order because
                // each name is matched as it is read.
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    when (name) {
                        "parameterKey" -> {
                            // The explicit null check turns a null value into a
                            // NullPointerException that names the field.
                            val nextParameterKey = reader.nextString()
                            if (nextParameterKey == null) {
                                throw NullPointerException("Null parameterKey")
                            }
                            firebaseRemoteProperty.key = nextParameterKey
                        }
                        "parameterValue" -> {
                            val nextParameterValue = reader.nextString()
                            if (nextParameterValue == null) {
                                throw NullPointerException("Null parameterValue")
                            }
                            firebaseRemoteProperty.value = nextParameterValue
                        }
                        "templateVersion" -> {
                            // templateVersion is read as a primitive long, so it needs no null
                            // check, unlike the string fields.
                            firebaseRemoteProperty.version = reader.nextLong()
                        }
                        "rolloutVariant" -> {
                            // Both ids start null so that the check after the nested object can
                            // tell which of them were never seen.
                            var rolloutId: String? = null
                            var variantId: String? = null
                            reader.beginObject()
                            while (reader.hasNext()) {
                                val field = reader.nextName()
                                if (field == "variantId") {
                                    variantId = reader.nextString()
                                    if (variantId == null) {
                                        throw NullPointerException("Null variantId")
                                    }
                                } else if (field == "rolloutId") {
                                    rolloutId = reader.nextString()
                                    if (rolloutId == null) {
                                        throw NullPointerException("Null rolloutId")
                                    }
                                } else {
                                    // Unknown fields inside the variant object are skipped, so
                                    // extra entries never cause a failure.
                                    reader.skipValue()
                                }
                            }
                            // The nested variant object must be closed before the outer loop goes
                            // on reading names at the outer level.
                            reader.endObject()
                            // Missing names are appended with a leading space, e.g. both absent
                            // gives " rolloutId variantId".
                            var missing = ""
                            if (rolloutId == null) {
                                missing = " rolloutId"
                            }
                            if (variantId == null) {
                                missing = "$missing variantId"
                            }
                            if (missing.isNotEmpty()) {
                                // A rollout variant object must carry both ids or parsing stops
                                // here.
                                throw IllegalStateException("Missing required properties:$missing")
                            }
                            // Both ids are non-null here because the missing check above threw
                            // otherwise, so these !! never fail.
                            firebaseRemoteProperty.primaryDependency = RolloutVariant(rolloutId!!, variantId!!)
                        }
                        else -> {
                            // skipValue consumes the whole value, including a nested object or
                            // array, so unknown keys of any shape are passed over.
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                // This loop enforces only the rollout variant's ids. Any check that key, value or
                // version were seen is left to buildConfigValue.
                return firebaseRemoteProperty.buildConfigValue()
            }
            1 -> {
                // Each local stays null until its field is seen, and null later marks that field
                // as missing.
                var name: String? = null
                var missing = ""
                var frames: List<*>? = null
                var importance: Int? = null

                reader.beginObject()

                while (reader.hasNext()){
                    val nextName = reader.nextName()
                    when(nextName){
                        "frames" -> {
                            // Each frame is parsed by a dispatcher of type 3, which takes the else
                            // branch of parse.
                            frames = LimitFrontClickListener.parseArray(reader, CaseDispatcher(3))
                            // A null list is rejected at once, before the rest of the object is
                            // read.
                            if (frames == null){
                                throw NullPointerException("Null frames")
                            }
                        }
                        "name" -> {
                            // Like the other string fields, a null name is rejected as soon as it
                            // is read.
                            name = reader.nextString()
                            if (name == null){
                                throw NullPointerException("Null name");
                            }
                        }
                        "importance" -> importance = reader.nextInt()
                        else -> reader.skipValue()
                    }
                }

                reader.endObject()

                // The check order fixes the message order; e.g. an object with only name gives "
                // importance frames" and "Missing required properties: importance frames".
                if (name == null) missing = "$missing name"
                if (importance == null) missing = "$missing importance"
                if (frames == null) missing = "$missing frames"
                // Name, importance and frames are all required; the message lists every missing
                // one.
                if (missing.isEmpty()) return ThreadInfo(importance!!,name,frames!!)
                // Any missing field ends parsing with an exception; no partial ThreadInfo is
                // returned.
                throw IllegalStateException("Missing required properties:$missing")
            }
            // Type 2 reads a binary image with the same pattern: nullable locals, a skipped
            // default case and a missing-field message.
            2 -> {
                var baseAddress: Long? = null
                var size: Long? = null
                // Despite its name, nextName collects the missing property names, like missing
                // does in the other branches.
                var nextName = ""
                var uuidString: String? = null
                var name: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "baseAddress" -> baseAddress = reader.nextLong()
                        "size" -> size = reader.nextLong()
                        "name" -> {
                            name = reader.nextString()
                            if (name == null){
                                throw NullPointerException("Null name")
                            }
                        }
                        "uuid" -> {
                            val nextUuid = reader.nextString()
                            // The uuid arrives Base64-encoded and is decoded to text; it is
                            // optional, unlike baseAddress, size and name.
                            uuidString = String(Base64.decode(nextUuid, Base64.NO_WRAP), CrashReport.CHARSET)
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // e.g. an object with baseAddress and name but no size leaves nextName as " size",
                // so the message reads "Missing required properties: size".
                if (baseAddress == null) nextName = "$nextName baseAddress"
                if (size == null) nextName = "$nextName size"
                if (name == null) nextName = "$nextName name"
                // uuidString is the only nullable argument, so an image without a uuid still
                // parses.
                if (nextName.isEmpty()) return BinaryImage(baseAddress!!, size!!, name!!, uuidString)
                throw IllegalStateException("Missing required properties:$nextName")
            } else -> {
                // Every type other than 0, 1 and 2 parses a full report.
                return LimitFrontClickListener.parseReport(reader)
            }
        }
    }

// --- create() (ComponentFactory role): Firebase datatransport TransportRegistrar component lambdas (library not in the build; no public counterpart)
import com.google.firebase.datatransport.TransportRegistrar
    /**
     * Each branch returns on its own, so the when expression is only a way to pick the call.
     */
    override fun create(point: ActivityElderlyBinding): Any? {
        return when(type){
            // Types 21 and 22 pick c and b; any other type uses a.
            21 ->  return TransportRegistrar.c(point)
            22 -> return TransportRegistrar.b(point)
            else -> return TransportRegistrar.a(point)
        }
    }

