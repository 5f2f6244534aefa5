// R8 copies of library internals cut out of ViewModelProviderHelper (no public counterpart; not compiled; see README).
// Blocks are verbatim, in file order, each after a comment with its first-commit line range in
// src/main/java/app/capture2/ViewModelProviderHelper.kt. Blocks marked "project-looking" are code whose classes are absent from the tree
// and that nothing constructs (see /work/notes/dropped-vmph.txt).

// imports that the cut code used
import adapter.DeferredRunnable
import adapter.FrameRenderedListenerAdapter
import adapter.MediaCodecAdapter
import analytics.EventTracker
import analyzer.Measure
import callback.CallbackHolder
import camera.ImageCaptureException
import cameraimpl.AeState
import cameraimpl.AfState
import cameraimpl.AwbState
import cameraimpl.CameraCaptureResult
import cameraimpl.CameraInternal
import cameraimpl.PendingRequest
import cameraimpl.RequestProcessor
import capture.OutputFileResults
import cleanup.Releasable
import com.dorlemex.documentdetector.controller.utils.BitmapUtils
import com.google.android.gms.internal.measurement.I1_2
import com.google.maps.android.ui.RotationLayout
import concurrent.Completer
import concurrent.Resolver
import controller.DocumentCaptureController
import data.ApiRequest
import data.ClientName
import data.FileKeyValueStore
import data.HttpMethod
import data.KeyValueStore
import data.ListSerializer
import data.Outcome
import data.ParamName
import data.ReadError
import data.StorageFailure
import data.StorageFailures
import data.WriteTask
import decoder.CryptoInfo
import events.EventType
import executors.CameraExecutors
import extractor.DefaultExtractorInput
import failure.SdkFailure
import fieldtypes.FieldType
import format.StringBuilders
import futures.CallbackRunnable
import futures.FutureCallback
import futures.Futures
import gl.GlTask
import imageinfo.CameraCaptureResultImageInfo
import imaging.ImageWriteException
import kotlin.collections.q_2
import kotlin.collections.w_2
import measure.Measurer
import network.RequestMethod
import pipeline.CaptureRequestQueue
import preconditions.Preconditions
import results.Results
import ringbuffer.FrameListener
import sdk.SdkInfo
import session.CaptureSession
import session.CapturedImage
import strutil.StringHelper
import surface.OutConfig
import surface.SurfaceEdge
import surface.SurfaceOutputFactory
import surface.SurfaceProcessorWrapper
import tasks.IndexLookupTask
import tiff.Offset
import tiff.OffsetArrayField
import tiff.OffsetField
import tiff.ByteSink
import tls.TlsVersion
import ui.BubbleDrawable
import upstream.DataReader
import video.OnFrameRenderedListener
import viewmodel.CaptureViewModel
import widgets.ConstraintWidget

// lines 178-181
    }

    override fun getMethod(): RequestMethod {
        return second as HttpMethod

// lines 207-216 (project-looking)
    /**
     * The timestamp is not stored.
     */
    constructor(session: CaptureSession?, path: String?, callback: CallbackHolder?, timestamp: Long) {
        this.kind = 4
        third = session
        first = path
        second = callback
    }


// lines 229-243
    }

    constructor(template: ViewModelProviderHelper) {
        this.kind = 17
        val range = template.third as IntRange
        val path = template.second as String?
        val index = (Results.getOrDefault(Helpers.runBlocking(IndexLookupTask(range, path, 7)), range.first) as Number).toInt()
        // The template's format string receives the index first and the path second.
        val uri = Uri.parse(String.format(template.first as String, index, path))
        val builder = uri.buildUpon()
        val paramName = ParamName.INSTANCE.getValue()
        builder.appendQueryParameter(paramName, ClientName.INSTANCE.getValue() + "/2.7.0")
        first = builder.build().toString()
        second = HttpMethod.GET
        third = w_2.d()

// lines 353-384
    constructor(listener: FrameListener?) {
        this.kind = 6
        // Lock object shared by enqueue and removeOldest. It is created here so it is never null
        // for this kind.
        second = Any()
        // Holds at most 3 frames. The newest is at the head and the oldest at the tail.
        first = ArrayDeque<Any?>(3)
        third = listener
    }

    constructor(context: Context) {
        this.kind = 13
        val background = BubbleDrawable(context)
        // The first child must be a RotationLayout, or the cast fails during construction.
        val group = LayoutInflater.from(context).inflate(2131558514, null) as ViewGroup
        first = group
        val childAt: View = group.getChildAt(0) as RotationLayout
        second = childAt
        third = childAt.findViewById<View>(2131361880) as TextView?
        background.color = -1
        setBackground(background)
        val textView = third as TextView?
        if (textView != null) {
            textView.setTextAppearance(context, 2132018417)
        }
    }

    constructor(factory: ExtractorsFactory?) {
        this.kind = 12
        first = factory
    }


// lines 403-412
    constructor(className: String?) {
        this.kind = 3
        // The same node is stored in both second and third. toString starts walking from the node
        // after second.
        val head = I1_2('\u0000', 3)
        second = head
        third = head
        first = className
    }


// lines 418-467
    }

    /**
     * Must run under the lock on second. enqueue calls it while already holding that lock, and
     * Java monitors are reentrant.
     */
    fun removeOldest(): Any? {
        synchronized(second!!) {
            return (first as ArrayDeque<*>).removeLast()
        }
    }

    fun offerImage(image: ImageProxy) {
        val imageInfo = image.getImageInfo()
        val captureResult: CameraCaptureResult?
        if (imageInfo is CameraCaptureResultImageInfo) {
            captureResult = imageInfo.cameraCaptureResult
        } else {
            captureResult = null
        }
        // Only frames with settled focus, exposure and white balance are kept
        if (captureResult!!.getAfState() != AfState.LOCKED_FOCUSED && captureResult.getAfState() != AfState.PASSIVE_FOCUSED
            || captureResult.getAeState() != AeState.CONVERGED
            || captureResult.getAwbState() != AwbState.CONVERGED
        ) {
            // A rejected frame is closed right away so its buffer is given back.
            image.close()
        } else {
            enqueue(image)
        }
    }

    @Throws(Exception::class)
    fun enqueue(item: Any?) {
        var evicted: Any?
        synchronized(second!!) {
            // Once 3 frames are queued, the oldest is taken out before the new one is added, so
            // the queue never grows beyond 3.
            if ((first as ArrayDeque<*>).size >= 3) {
                evicted = removeOldest()
            } else {
                evicted = null
            }
            (first as ArrayDeque<Any?>).addFirst(item)
        }
        // The evicted frame is closed outside the lock. This only happens when a listener was
        // supplied.
        if (third as FrameListener? != null && evicted != null) {
            (evicted as ImageProxy).close()
        }

// lines 525-529
    fun getPosition(): Long {
        val input = third as DefaultExtractorInput?
        return if (input != null) input.position else -1L
    }


// lines 566-611
    @Throws(IOException::class)
    fun prepare(dataReader: DataReader, uri: Uri, responseHeaders: Map<*, *>, position: Long, length: Long, output: ExtractorOutput) {
        // A new input is created on every call. The extractor chosen earlier is kept and reused.
        val input = DefaultExtractorInput(dataReader, position, length)
        third = input
        if (second as Extractor? != null) {
            return
        }
        val extractors = (first as ExtractorsFactory).createExtractors(uri, responseHeaders)
        // A single candidate is used without sniffing.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        second = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // The stream ended while sniffing; try the next extractor
                } finally {
                    // A failed sniff must leave the read position where it started. Peeked bytes
                    // are discarded after every attempt, whether it succeeded or failed.
                    Checks.checkState(second as Extractor? != null || input.position == position)
                    input.peekBufferPosition = 0
                }
            }
            if (second as Extractor? == null) {
                val builder = StringBuilder("None of the available extractors (")
                val names = StringBuilder()
                for (i in extractors.indices) {
                    names.append(extractors[i].javaClass.simpleName)
                    if (i < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                // For example, with extractors A and B the message is "None of the available
                // extractors (A, B) could read the stream."
                val message = builder.append(names.toString()).append(") could read the stream.").toString()
                throw UnrecognizedInputFormatException(message, null, false, 1)
            }
        } else {
            second = extractors[0]
        }
        (second as Extractor).init(output)
    }


// lines 672-733 (project-looking)
    }

    fun onError(exception: ImageCaptureException?) {
        val holder = second as CallbackHolder
        val table = StringDecoder.table
        EventTracker.trackError(
            EventType.INTERNAL_ERROR,
            CafErrorProperties(
                StringDecoder.decode(-12002418665785L, table),
                if (exception != null) exception.message else StringDecoder.decode(-12019598534969L, table)
            )
        )
        val controller = holder.target as DocumentCaptureController
        val message = controller.context.getString(2131952115)
        // Every capture error ends the flow with this failure result.
        val failure = SdkFailure(message, 0)
        controller.finishWithResult(DocumentDetectorResult(failure))
    }

    fun onImageSaved(outputFileResults: OutputFileResults?) {
        val path = first as String
        val file = File(path)
        val session = third as CaptureSession
        val table = StringDecoder.table
        val prefix = StringDecoder.decode(-2746764142905L, table)
        val prefsName = StringDecoder.decode(-1913540487481L, table)
        val description = prefix + (session.activity as Activity).getSharedPreferences(prefsName, 0)
            .getString(StringDecoder.decode(-2046684473657L, table), null) +
            StringDecoder.decode(-2914267867449L, table) + SdkInfo.VERSION + StringDecoder.decode(-2931447736633L, table) +
            StringDecoder.decode(-2948627605817L, table)
        // A failure to write the EXIF tag is only printed. The saved image is still used.
        try {
            val exif = ExifInterface(file.canonicalPath)
            exif.setAttribute(StringDecoder.decode(-2974397409593L, table), description)
            exif.saveAttributes()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val captured = CapturedImage(path)
        val holder = second as CallbackHolder
        val controller = holder.target as DocumentCaptureController
        if (!controller.isValidationDisabled()) {
            // Retake the picture up to twice while no document is found in it
            if (controller.retryCount < 2 && !controller.isDocumentDetected(BitmapFactory.decodeFile(path))) {
                // The counter is raised before takePicture so the retake sees the updated count.
                controller.retryCount++
                controller.handler.postDelayed(DeferredRunnable(holder, 5), 4000L)
                controller.takePicture(null)
                return
            }
            controller.retryCount = 0
        }
        controller.capturedImage = captured
        val viewModel: CaptureViewModel? = controller.viewModel
        if (viewModel != null) {
            viewModel.loading.postValue(false)
        }
        controller.showPreview(BitmapUtils.loadBitmap(path), true)
        val messageResId = controller.settings.getCaptureStep().messageResId
        controller.showMessage(controller.context.getString(messageResId), controller.stepConfig.messageDuration, null)
        EventTracker.trackEvent(EventType.CAPTURE_TAKEN)
        controller.uploadCapture(path, null)

// lines 845-872
        container.dependencyGraph.needBuildGraph = true
    }

    @Throws(ImageWriteException::class)
    fun updateOffsets(order: ByteOrder) {
        for (field in second as ArrayList<OffsetField>) {
            // Each offset is written as LONG bytes in the given byte order.
            val bytes = FieldType.LONG.toBytes(field.offset.value.toInt(), order)
            field.target.setBytes(bytes)
        }
        for (field in third as ArrayList<OffsetArrayField>) {
            var i = 0
            var values: IntArray
            while (true) {
                val offsets = field.offsets
                val length = offsets.size
                values = field.values
                if (i >= length) {
                    break
                }
                // Each resolved offset is copied into values before the whole array is written at
                // once.
                values[i] = offsets[i].value.toInt()
                i++
            }
            val bytes = FieldType.LONG.toBytes(values, order)
            field.target.setBytes(bytes)
        }

// lines 885-894
            else -> {
                val processor = first as SurfaceProcessorWrapper
                // getAndSet makes the processor's release run at most once, even when release is
                // called repeatedly.
                if (!processor.released.getAndSet(true)) {
                    processor.runOnGlThread(DeferredRunnable(processor, 11), GlTask(4))
                }
                CameraExecutors.mainThreadExecutor().execute(DeferredRunnable(this, 13))
                return
            }

// lines 896-903
    }

    override fun onSuccess(result: Any?) {
        (third as CaptureRequestQueue).inFlight = null
    }

    override fun getHeaders(): Map<*, *> {
        return w_2.d()

// lines 918-922
    override fun getParameters(): Map<*, *> {
        return third as q_2
    }

    override fun queueSecureInputBuffer(index: Int, info: CryptoInfo, presentationTimeUs: Long) {

// lines 973-975
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (first as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

// lines 977-988
    override fun onFailure(t: Throwable) {
        (third as CaptureRequestQueue).inFlight = null
        // Every request still pending is cancelled, and the list is then emptied so none is
        // cancelled twice.
        val pending = first as MutableList<*>
        if (!pending.isEmpty()) {
            for (request in pending) {
                (second as RequestProcessor).cancel(request as PendingRequest)
            }
            pending.clear()
        }
    }

// lines 990-1023 (project-looking)
    /**
     * Synchronized on the same monitor as write, so a read never overlaps a write through this
     * instance.
     */
    @Synchronized
    fun read(): Outcome {
        val store = first as KeyValueStore
        val key = second as String?
        val stored = (store as FileKeyValueStore).read(key)
        val result: Outcome
        if (stored is Success) {
            val bytes = stored.value as ByteArray
            var decoded = (third as ListSerializer).deserialize(bytes)
            if (decoded !is Success) {
                if (decoded !is Failure) {
                    throw NoWhenBranchMatchedException()
                }
                // An undecodable payload is reported as ReadError, the same as an unreadable file.
                decoded = Failure(ReadError.INSTANCE)
            }
            result = decoded
        } else {
            if (stored !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            val failure = stored.error as StorageFailure
            if (failure == StorageFailures.MISSING) {
                // A missing file is not an error. It reads as an empty list.
                result = Success(emptyList<Any?>())
            } else {
                if (failure != StorageFailures.UNREADABLE) {
                    throw NoWhenBranchMatchedException()
                }
                result = Failure(ReadError.INSTANCE)

// lines 1026-1068 (project-looking)
        return result
    }

    override fun toString(): String {
        when (kind) {
            3 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                // The walk starts after the node in second and stops at the first null link. For
                // example, "Name{a, [1, 2]}".
                var holder = (second as I1_2).c as I1_2?
                var separator = ""
                while (holder != null) {
                    val value = holder.b
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // The value is wrapped once so nested arrays print fully. The wrapper's
                        // own outer brackets are then cut off.
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.c as I1_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    override fun attachCompleter(completer: Completer): Any {
        // The task is registered on the cancellation future, so cancelling the completer reaches
        // the scheduled future.
        val task = TaskRunnable(this, 0)
        val executor = CameraExecutors.directExecutor()
        val cancellationFuture = completer.cancellationFuture
        if (cancellationFuture != null) {
            cancellationFuture.addListener(task, executor)
        }
        (third as HandlerScheduledFuture).completerRef.set(completer)

// lines 1071-1093 (project-looking)
    }

    @Synchronized
    fun write(items: List<*>) {
        val encoded = (third as ListSerializer).serialize(items)
        // A Failure from serialization writes nothing and is not reported.
        if (encoded is Success) {
            val bytes = encoded.value as ByteArray
            val store = first as KeyValueStore
            val key = second as String?
            val fileStore = store as FileKeyValueStore
            synchronized(fileStore) {
                // Blocks until the write has finished. Writers on the same store are serialized by
                // the store's lock.
                Helpers.runBlocking(WriteTask(fileStore, key, bytes, 0))
            }
        } else if (encoded !is Failure) {
            throw NoWhenBranchMatchedException()
        }
    }

    fun addOffsetField(offset: Offset, target: ByteSink) {
        (second as ArrayList<Any?>).add(OffsetField(offset, target))

// lines 1112-1137
    }

    fun linkOutput(input: SurfaceEdge, entry: Map.Entry<*, *>) {
        val output = entry.value as SurfaceEdge
        val resolution = input.streamSpec.resolution
        val format = (entry.key as OutConfig).format
        val cropRect = (entry.key as OutConfig).cropRect
        val rotationDegrees = (entry.key as OutConfig).rotationDegrees
        val mirroring = (entry.key as OutConfig).mirroring
        // The camera is passed only when the input carries a camera transform.
        val camera = if (input.hasCameraTransform) second as CameraInternal? else null
        // Linking must happen on the main thread, and each output can be linked only once. The
        // linked flag is set before the surface future is chained.
        Preconditions.checkMainThread()
        output.checkNotClosed()
        Preconditions.checkState("Consumer can only be linked once.", !output.consumerLinked)
        output.consumerLinked = true
        val surface = output.settableSurface
        val future = Futures.transformAsync(
            surface.getSurfaceFuture(),
            SurfaceOutputFactory(output, surface, format, resolution, cropRect, rotationDegrees, mirroring, camera),
            CameraExecutors.mainThreadExecutor()
        )
        val callback = CallbackHolder(this, 7)
        val executor = CameraExecutors.mainThreadExecutor()
        future.addListener(CallbackRunnable(0, future, callback), executor)
