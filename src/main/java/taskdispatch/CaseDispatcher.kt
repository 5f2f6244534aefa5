/*
 * Packs many single-method interfaces into one class, with kind choosing the behavior where a
 * method has more than one. The working paths are the continuation mapping kind 23 to 403, the
 * mapper's kind 16 and 18 cases, and the component factory building Firebase installation or
 * user-agent components. The bundle reader rebuilds a ProxyInfo, and a reflective lookup finds the
 * FLAC or MIDI extractor constructor. evaluate is a pure test on five integers, while run, onClick
 * and invoke have no effect beyond their casts and local reads.
 */
package taskdispatch

import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import com.google.firebase.components.ComponentContainer
import events.ListenerEvent
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import player.BundleCreator
import player.Bundleable
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.components.ComponentFactory
import dialogs.ButtonCallback
import dialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import extractor.Extractor
import java.lang.Runnable
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import loading.ConstructorSupplier
import functions.Mapper
import metadata.FramePredicate
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import proxy.ProxyInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.exoplayer2.Player.Listener

class CaseDispatcher(val kind: Int) : ListenerEvent, BundleCreator,
    ButtonCallback, ComponentFactory<Any>, FramePredicate, Mapper, Continuation<Any?, Any>, Runnable,
    ConstructorSupplier {
    override fun then(task: Task<Any?>): Any {
        return when (kind) {
            23 -> 403
            else -> -1
        }
    }

    /**
     * Only kind is kept; owner and e are dropped.
     */
    constructor(owner: Any?, e: Exception, kind: Int) : this(kind)

    /**
     * && binds tighter than ||, so either triple of ch, i1 and i2 must match together with its own
     * attributeId or with i equal to 2. For example, i 2, ch 67, i1 79, i2 77 and attributeId 0
     * give true, while ch 77, i1 76 and i2 76 with attributeId 0 and i 1 give false.
     */
    override fun evaluate(i: Int, ch: Int, i1: Int, i2: Int, attributeId: Int): Boolean {
        return ch == 67 && i1 == 79 && i2 == 77 && (attributeId == 77 || i == 2)
                || ch == 77 && i1 == 76 && i2 == 76 && (attributeId == 84 || i == 2)
    }

    override fun run() {
        return
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            16 -> {
                // The cast to Void? passes only for null, since Void has no instances, so any
                // non-null input throws ClassCastException and null gives true.
                val v = input as Void?
                return true
            }

            18 -> {
                // True only if some element equals true; an empty list gives false.
                return (input as List<*>).contains(true)
            }

            else -> throw IllegalArgumentException("kind $kind: library branch, see r8-library-copies")
        }
    }

    override fun create(container: ComponentContainer): Any {
        when (kind) {
            12 -> {
                // Takes the factory of the first component that FirebaseInstallationsRegistrar
                // lists; the !! throws NullPointerException if that factory returns null.
                return FirebaseInstallationsRegistrar().components[0].factory.create(container)!!
            }

            else -> {
                // The user-agent publisher over the registered library versions and the global registrar.
                return DefaultUserAgentPublisher.component().factory.create(container)
            }
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        val creator = ProxyInfo.CREATOR
        // Missing int keys fall back to -1 and missing extras to null, so an empty Bundle still
        // yields a ProxyInfo.
        var proxyId: Int = bundle.getInt(ProxyInfo.KEY_PROXY_ID, -1)
        var priority: Int = bundle.getInt(ProxyInfo.KEY_PRIORITY, -1)
        var numTries: Int = bundle.getInt(ProxyInfo.KEY_NUM_TRIES, -1)
        var extras: ByteArray? = bundle.getByteArray(ProxyInfo.KEY_EXTRAS)
        return ProxyInfo(
            proxyId,
            extras,
            priority,
            numTries
        )
    }

    /**
     * Each branch only reads a class's simple name into a local and returns, so no button leads to
     * any action.
     */
    override fun onClick(stationViewHolder: MaterialDialog, stationView: DialogAction) {
        when (kind) {
            9 -> {
                val s = ConfirmBuyZaeActivity::class.java.simpleName
                return
            }

            10 -> {
                val s = ConfirmNewBuyZaeActivity::class.java.simpleName
                return
            }

            else -> {
                val s = ConfirmNewBuyZaeMapActivity::class.java.simpleName
                return
            }
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Failures from Class.forName, getMethod and getConstructor propagate as the declared
     * exceptions rather than being caught here.
     */
    override fun findExtractorConstructor(): Constructor<*>? {
        val constructor: Constructor<*>? = null
        when (kind) {
            14 -> {
                // The FLAC extractor is only offered when its native library reports itself available
                return if (true == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                        .getMethod("isAvailable").invoke(null)
                ) {
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    // Reached when isAvailable returns anything other than true, including null,
                    // and yields null.
                    constructor
                }
            }

            else -> {
                // Other kinds need a public no-argument MidiExtractor constructor.
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor()
            }
        }
    }

    override fun invoke(target: Any?) {
        val servletScanner: Int = kind
        // The cast throws if the target is not a Listener, before any kind is checked.
        val listener: Listener = target as Listener
        // Every kind returns at once, so a call has no effect once the cast succeeds.
        when (servletScanner) {
            0 -> return
            1 -> return
            2 -> return
            3 -> return
            4 -> return
            5 -> return
            6 -> return
            else -> return
        }
    }
}
