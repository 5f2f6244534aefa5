// R8 copies of library internals cut out of ComponentProcessor (no public counterpart; not compiled; see README).

import A7.ChoiceListener
import C5.ResourceLookup
import C5.ResourceProvider
import D.CreateArgs
import D6.ViewModelFactory
import H8.Call
import N6.WorkGraphNode
import R5.UpdateContinuation
import S0.ComponentFactory
import S0.Component
import T0.DefaultComponent
import android.content.Context

import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.D4_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.E4_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.F4_2
import com.google.android.gms.internal.measurement.G4_2
import com.google.android.gms.internal.measurement.H4_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.c4
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.x3_2

    override fun getLocalVersion(context: Context, name: String): Int {
        return ResourceProvider.getLocalVersion(context, name)
    }


        val flag = args.flag
        val name = args.second as String
        val context = args.first as Context
        val factory = args.third as ViewModelFactory
        return DefaultComponent(context, name, factory, flag)

    ): List<WorkGraphNode> {
        // A new list is built so the registrar's own list is never modified. The original order is
        // kept.
        val cleanedComponents: MutableList<WorkGraphNode> =
            ArrayList()
        // An empty registrar yields an empty list.
        for (component in components.components as List<WorkGraphNode>) {
            val interfaceName = component.name
            // Components without a name are passed through unchanged, with their original factory.
            if (interfaceName != null) {

                // The wrapper keeps the name and the original component, so the new node's factory
                // can reach both.
                val wrappedFactory = ChoiceListener(
                    0,
                    interfaceName,
                    component
                )

                // Every field except the factory is copied from the original, so dependencies and
                // published events stay the same.
                cleanedComponents.add(
                    WorkGraphNode(
                        interfaceName,
                        component.providedTypes,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        wrappedFactory,
                        component.publishedEvents
                    )
                )
            }else{
                val node = component

                cleanedComponents.add(node)
            }
        }

        return cleanedComponents
    }

    override fun getRemoteVersion(context: Context, name: String, flag: Boolean): Int {
        return ResourceProvider.getRemoteVersion(context, name, flag)
    }

    // Reads the measurement flag selected by kind.
    override fun get(): Any? {
        // The return type depends on kind. For example, kind 10 narrows a Long to Int, while kind
        // 12 returns the Long itself.
        return when (kind) {
            8 -> {
                (v3_2.b.get() as u3_2) as x3_2
                x3_2.a.a() as Boolean
            }
            9 -> {
                (E4_2.b.get() as H4_2) as G4_2
                G4_2.b.a() as Boolean
            }
            // This conversion with toInt truncates values wider than 32 bits.
            10 -> {
                (j3_2.b.get() as i3_2) as l3_2
                (l3_2.L.a() as Long).toInt()
            }
            11 -> {
                (k3_2.b.get() as n3_2) as m3_2
                m3_2.a.a() as Boolean
            }
            12 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.r.a() as Long
            }
            13 -> {
                (j3_2.b.get() as i3_2) as l3_2
                (l3_2.T.a() as Long).toInt()
            }
            14 -> {
                (f4_2.b.get() as e4_2) as h4_2
                h4_2.a.a() as Boolean
            }
            15 -> {
                (j3_2.b.get() as i3_2) as l3_2
                (l3_2.n.a() as Long).toInt()
            }
            16 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.F.a() as Long
            }
            17 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.B.a() as String?
            }
            18 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.C.a() as String?
            }
            19 -> {
                (a4_2.b.get() as d4_2) as c4
                c4.a.a() as Boolean
            }
            20 -> {
                (C3_2.b.get() as F3_2) as E3_2
                E3_2.b.a() as Boolean
            }
            21 -> {
                (D4_2.b.get() as C4_2) as F4_2
                F4_2.a.a() as Boolean
            }
            22 -> {
                (q3_2.b.get() as t3_2) as s3_2
                s3_2.a.a() as Boolean
            }
            23 -> {
                (l4_2.b.get() as k4_2) as n4_2
                n4_2.e.a() as Boolean
            }
            24 -> {
                (l4_2.b.get() as k4_2) as n4_2
                n4_2.c.a() as Boolean
            }
            else -> {
                (B3_2.b.get() as A3_2) as D3_2
                D3_2.c.a() as Boolean
            }
        }
