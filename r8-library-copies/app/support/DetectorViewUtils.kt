// R8 copies of library internals cut out of DetectorViewUtils (no public counterpart; not compiled; see README).
// Cut from src/main/java/app/support/DetectorViewUtils.kt: CameraX ImageUtil's YUV-to-JPEG with its Exif writer
// (imageProxyToJpeg and its yuvToJpegBytes name, used only by the CameraX copy cut out of SessionHolder), a codec
// list lookup (supplyResult), a crash-session file config (createSessionConfig) and a TensorFlow Lite DataType name
// table (dataTypeName). No project file calls these.

import A.k_2
import A.l_2
import A.m_2
import A.n_2
import bindings.ViewBindings
import platform.Platform
import util.StringBuilderFactory

    /**
     * These helpers keep no shared state. Each call builds everything it uses, so calls do not
     * affect one another.
     */
    companion object {
        /** Creates a [CrashLogger] for [internalStoragePath] and the given session values. */
        @JvmStatic
        fun createSessionConfig(
            internalStoragePath: String,
            sessionId: String,
            sdkPlatform: Platform,
            mobileToken: String,
            extra: String?
        ): CrashLogger = CrashLogger(internalStoragePath, ViewBindings.createSession(sessionId, sdkPlatform, mobileToken, extra))

        /** Returns the first candidate accepted by [predicate], or throws the exception from [provider]. */
        @JvmStatic
        fun supplyResult(
            predicate: Predicate<la.c_2>,
            provider: Supplier<out Throwable>
        ): la.c_2 {
            // New instances are built on every call. When several candidates match, list order
            // decides which one is returned.
            val codecA = pa.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN }
            val codecB = qa.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN }
            val codecC = ra.g_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN }
            // codecD, codecF, codecJ and codecK are set to big-endian, and the other codecs that
            // are set here are little-endian.
            val codecD = sa.a_2().apply { a_3 = ByteOrder.BIG_ENDIAN }
            val codecE = ta.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN }
            val codecF = ua.c_2().apply { a_3 = ByteOrder.BIG_ENDIAN }
            val codecG = ya.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN }
            // codecH, codecL, codecM, codecN and codecO keep whatever byte order they are
            // constructed with.
            val codecH = za.c_2()
            val codecI = Ba.a_2().apply { a_3 = ByteOrder.LITTLE_ENDIAN }
            val codecJ = Ca.a_2().apply { a_3 = ByteOrder.BIG_ENDIAN }
            val codecK = Da.a_2().apply { a_3 = ByteOrder.BIG_ENDIAN }
            val codecL = Ea.n_2()
            val codecM = Ja.a_2()
            val codecN = Ka.a_2()
            val codecO = La.a_2()

            // When nothing matches, orElseThrow throws the Throwable returned by provider.
            return listOf<la.c_2>(codecA, codecB, codecC, codecD, codecE, codecF, codecG, codecH, codecI, codecJ, codecK, codecL, codecM, codecN, codecO)
                .stream()
                .filter(predicate)
                .findFirst()
                .orElseThrow(provider)
        }

        /**
         * Converts a YUV_420_888 image to a JPEG byte array with an EXIF header.
         *
         * The encoded image is cropped to [crop], or covers the whole image when it is null.
         *
         * @param quality the quality of the output JPEG image, ranging from 0 to 100. 100 meaning
         *                compress for max quality.
         */
        @JvmStatic
        @Throws(G.EncodeException::class)
        fun imageProxyToJpeg(image: Q_2, crop: Rect?, quality: Int, exifOrientation: Int): ByteArray {

            // Any format other than YUV_420_888 fails here with IllegalArgumentException.
            require(image.format == ImageFormat.YUV_420_888) { "Incorrect image format of the input image proxy: ${image.format}" }

            // Planes of a YUV_420_888 image: Y, U and V.
            val yPlane = image.planes[0]
            val uPlane = image.planes[1]
            val vPlane = image.planes[2]

            val yBuffer = yPlane.buffer
            val uBuffer = uPlane.buffer
            val vBuffer = vPlane.buffer

            // Rewind the buffers before reading the data
            yBuffer.rewind()
            uBuffer.rewind()
            vBuffer.rewind()

            // ySize is read after the rewind, so it covers the whole Y plane rather than what an
            // earlier reader left.
            val ySize = yBuffer.remaining()

            val width = image.width
            // Holds the Y data plus one VU pair per 2×2 block. ySize includes any row padding, so
            // the array is at least width·height·3/2 bytes. For 640×480 with no padding: 307200 +
            // 153600 = 460800 bytes.
            val nv21Array = ByteArray(image.height * width / 2 + ySize)
            // offset is the next write position in nv21Array. After the Y loop it equals
            // width·height, which is where the interleaved chroma starts; for 640×480 that is
            // 307200.
            var offset = 0

            // Populate the Y data to the nv21 array
            for (j in 0 until image.height) {
                // Copy whole row of Y values except for the padding bytes
                yBuffer.get(nv21Array, offset, image.width)
                offset += image.width
                // position() has just moved forward by width bytes, so subtracting width gives
                // back the start of this row. For example, with row stride 704 and width 640,
                // reading row 0 leaves position 640, so rowStart is 0 and the next row starts at
                // 704.
                val rowStart = yBuffer.position() - image.width
                // Skips row padding by moving to the next row start (rowStart + row stride). The
                // move is capped at ySize because the last row may end without padding, and
                // ByteBuffer.position past the limit throws.
                yBuffer.position(min(ySize, yPlane.rowStride + rowStart))
            }

            // Chroma is halved in both directions. For 640×480 the loops below run 240 rows of 320
            // VU pairs and write 153600 bytes, which fills the array exactly when the Y plane has
            // no padding. Integer division rounds odd sizes down.
            val uvHeight = image.height / 2
            val uvWidth = image.width / 2
            val vRowStride = vPlane.rowStride
            val uRowStride = uPlane.rowStride
            val vPixelStride = vPlane.pixelStride
            val uPixelStride = uPlane.pixelStride
            // Each plane has one row array that is reused for every row. It is sized to the row
            // stride so that a full padded row fits.
            val vRow = ByteArray(vRowStride)
            val uRow = ByteArray(uRowStride)

            // Interleave V and U values row by row (NV21 order).
            for (j in 0 until uvHeight) {
                // Each chroma row is read into a stride-sized array. The read is capped by
                // remaining() because the final row can be shorter than the stride.
                vBuffer.get(vRow, 0, min(vRowStride, vBuffer.remaining()))
                uBuffer.get(uRow, 0, min(uRowStride, uBuffer.remaining()))
                // Both indexes restart at 0 for each row, because each chroma row is copied to the
                // start of vRow and uRow.
                var vIndex = 0
                var uIndex = 0
                for (k in 0 until uvWidth) {
                    // Writing V before U gives the NV21 VU order that YuvImage is given below.
                    // Stepping by the pixel stride reads both planar (stride 1) and interleaved
                    // (stride 2) chroma.
                    nv21Array[offset++] = vRow[vIndex]
                    nv21Array[offset++] = uRow[uIndex]
                    // For example, with pixel stride 2 and 320 columns, the last index read is
                    // 638, which fits in a row stride of 640.
                    vIndex += vPixelStride
                    uIndex += uPixelStride
                }
            }

            // The strides argument is null, so YuvImage takes the NV21 data as unpadded rows of
            // width bytes, which matches how the Y rows were packed above.
            val yuvImage = YuvImage(nv21Array, ImageFormat.NV21, image.width, image.height, null)
            val out = ByteArrayOutputStream()
            val exif = l_2(ByteOrder.BIG_ENDIAN)
            val attributes = exif.a
            // These default tags are set first, so the image's own metadata and the
            // exifOrientation call come after them in call order.
            exif.c("Orientation", 1.toString(), attributes)
            exif.c("XResolution", "72/1", attributes)
            exif.c("YResolution", "72/1", attributes)
            exif.c("ResolutionUnit", 2.toString(), attributes)
            exif.c("YCbCrPositioning", 1.toString(), attributes)
            exif.c("Make", Build.MANUFACTURER, attributes)
            exif.c("Model", Build.MODEL, attributes)
            // When n() returns null, nothing is added from the image, and only the defaults,
            // exifOrientation and the size tags are applied.
            if (image.n() != null) {
                image.n()?.d(exif)
            }
            // Called after Orientation was set to 1 above, so this value comes later in call
            // order.
            exif.d(exifOrientation)
            // ImageWidth and ImageLength are the full image size, whatever crop is.
            exif.c("ImageWidth", image.width.toString(), attributes)
            exif.c("ImageLength", image.height.toString(), attributes)

            // The indexing and Map casts below need at least three entries, each of them a Map.
            // Fewer entries throw IndexOutOfBoundsException, and an entry of another type throws
            // ClassCastException.
            val directories = Collections.list(k_2(exif))
            // The default tags in this group are written only when directories[1] already holds
            // entries. directories[2] below follows the same rule for the GPS tags.
            if (!(directories[1] as Map<*, *>).isEmpty()) {
                // Every value is passed as a string, whether it is numeric, a version string such
                // as 0230 or a list such as 1,2,3,0.
                exif.b("ExposureProgram", 0.toString(), directories)
                exif.b("ExifVersion", "0230", directories)
                exif.b("ComponentsConfiguration", "1,2,3,0", directories)
                exif.b("MeteringMode", 0.toString(), directories)
                exif.b("LightSource", 0.toString(), directories)
                exif.b("FlashpixVersion", "0100", directories)
                exif.b("FocalPlaneResolutionUnit", 2.toString(), directories)
                exif.b("FileSource", 3.toString(), directories)
                exif.b("SceneType", 1.toString(), directories)
                exif.b("CustomRendered", 0.toString(), directories)
                exif.b("SceneCaptureType", 0.toString(), directories)
                exif.b("Contrast", 0.toString(), directories)
                exif.b("Saturation", 0.toString(), directories)
                exif.b("Sharpness", 0.toString(), directories)
            }
            if (!(directories[2] as Map<*, *>).isEmpty()) {
                exif.b("GPSVersionID", "2300", directories)
                exif.b("GPSSpeedRef", "K", directories)
                exif.b("GPSTrackRef", "T", directories)
                exif.b("GPSImgDirectionRef", "T", directories)
                exif.b("GPSDestBearingRef", "T", directories)
                exif.b("GPSDestDistanceRef", "K", directories)
            }
            // This wrapper stream, built from exif and directories, is what compressToJpeg writes
            // to, and the bytes returned at the end come from out.
            val outputStream = n_2(out, m_2(exif.b, directories))

            // compressToJpeg reports failure by returning false rather than throwing, so the
            // failure is raised here as G.EncodeException.
            if (!yuvImage.compressToJpeg(crop ?: Rect(0, 0, image.width, image.height), quality, outputStream)) {
                throw G.EncodeException("YuvImage failed to encode jpeg.")
            }
            // A new ByteArrayOutputStream is created on each call, so the returned bytes are never
            // shared between calls.
            return out.toByteArray()
        }

        /** The capture pipeline's name for [imageProxyToJpeg]. */
        @JvmStatic
        fun yuvToJpegBytes(image: Q_2, crop: Rect?, quality: Int, exifOrientation: Int): ByteArray = imageProxyToJpeg(image, crop, quality, exifOrientation)

        /** Returns the data type name string based on the given data type code. */
        @JvmStatic
        fun dataTypeName(dataTypeCode: Int): String {
            // The when switches on the ordinal that ordinalOf returns for the code, not on the
            // code itself. The error message, by contrast, passes the raw code to nameOf.
            return when (StringBuilderFactory.ordinalOf(dataTypeCode)) {
                0 -> "float"
                1 -> "int"
                // Ordinals 2 and 7 both map to "byte". Any other ordinal throws
                // IllegalArgumentException naming the code.
                2, 7 -> "byte"
                3 -> "long"
                4 -> "string"
                5 -> "bool"
                6 -> "short"
                else -> throw IllegalArgumentException("DataType error: DataType ${ParcelHelper.nameOf(dataTypeCode)} is not supported yet")
            }
        }

    }
