/*
 * Stand-in for Google Play services' map renderer (the "maps_dynamite" module that draws the map
 * and hands out GoogleMap), which these machines lack. It sits behind the real
 * play-services-maps 18.0.2 API: install() gives the library's creator slot (zzca) a plain creator
 * whose fragments, views and maps are java.lang.reflect.Proxy objects of the library's delegate
 * interfaces, so SupportMapFragment.getMapAsync, GoogleMap (built on IGoogleMapDelegate),
 * Marker/Polygon/Polyline/Circle, CameraUpdateFactory, BitmapDescriptorFactory and the street view
 * fragment work as in the app. Nothing is drawn: markers, shapes, camera and listeners are kept in
 * memory, and the click/camera methods below fire the app's listeners as a tap on the map would.
 * The obfuscated member names (zzca.zzc, zzx.zzd ...) are those of play-services-maps 18.0.2.
 */
package stubs.maps;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.CircleOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapsStandIn {
    private static final List<StandInMap> MAPS = new ArrayList<>();
    private static Context appContext;

    private MapsStandIn() {
    }

    /** Puts the stand-in creator in the library's slot and initializes the factories. */
    public static synchronized void install(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            Class<?> creatorType = Class.forName("com.google.android.gms.maps.internal.zzf");
            Field slot = Class.forName("com.google.android.gms.maps.internal.zzca").getDeclaredField("zzc");
            slot.setAccessible(true);
            slot.set(null, proxy(creatorType, new Handler("creator")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("play-services-maps is not the 18.0.2 this stand-in knows", e);
        }
        MapsInitializer.initialize(appContext);
    }

    /** The maps handed out so far, oldest first. */
    public static synchronized List<StandInMap> maps() {
        return new ArrayList<>(MAPS);
    }

    /** The last map handed out, or null. */
    public static synchronized StandInMap lastMap() {
        return MAPS.isEmpty() ? null : MAPS.get(MAPS.size() - 1);
    }

    /** One map: its shapes, camera and listeners. */
    public static final class StandInMap {
        final Handler handler;
        final Object delegate;
        final List<Object> markers = new ArrayList<>();
        final List<Object> polygons = new ArrayList<>();
        final List<Object> polylines = new ArrayList<>();
        final List<Object> circles = new ArrayList<>();
        final Map<String, Object> listeners = new HashMap<>();
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);

        StandInMap(Handler handler, Object delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        public CameraPosition camera() {
            return camera;
        }

        public int markerCount() {
            return visible(markers).size();
        }

        public int polygonCount() {
            return visible(polygons).size();
        }

        public int polylineCount() {
            return visible(polylines).size();
        }

        public int circleCount() {
            return visible(circles).size();
        }

        /** The titles of the markers on the map. */
        public List<String> markerTitles() {
            List<String> titles = new ArrayList<>();
            for (Object m : visible(markers)) titles.add((String) props(m).get("title"));
            return titles;
        }

        /** Taps the [index]th marker: the marker click listener, else the info window. */
        public void clickMarker(int index) {
            Object marker = visible(markers).get(index);
            Object handled = fire("setOnMarkerClickListener", marker);
            // When no listener handles the tap, the real map also moves the camera to the marker;
            // here only the info window flag is set.
            if (!Boolean.TRUE.equals(handled)) props(marker).put("infoWindowShown", true);
        }

        public void clickInfoWindow(int index) {
            fire("setOnInfoWindowClickListener", visible(markers).get(index));
        }

        public void clickPolygon(int index) {
            fire("setOnPolygonClickListener", visible(polygons).get(index));
        }

        public void clickPolyline(int index) {
            fire("setOnPolylineClickListener", visible(polylines).get(index));
        }

        public void clickMap(LatLng point) {
            fire("setOnMapClickListener", point);
        }

        /** Moves the camera as a user's drag would: move-started (gesture), move, idle. */
        public void dragCameraTo(LatLng target) {
            fire("setOnCameraMoveStartedListener", 1);
            camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
            fire("setOnCameraMoveListener");
            fire("setOnCameraIdleListener");
        }

        private List<Object> visible(List<Object> shapes) {
            List<Object> out = new ArrayList<>();
            for (Object s : shapes) if (!Boolean.FALSE.equals(props(s).get("visible"))) out.add(s);
            return out;
        }

        Object fire(String setter, Object... args) {
            Object listener = listeners.get(setter);
            if (listener == null) return null;
            return callSingle(listener, args);
        }

        void move(Object update) {
            if (!(update instanceof CameraMove)) return;
            CameraMove m = (CameraMove) update;
            // A bounds update only centres the camera on the bounds and leaves the zoom as it was,
            // while the real map also zooms so that the whole bounds fit.
            LatLng target = m.target != null ? m.target
                    : m.bounds != null ? m.bounds.getCenter() : camera.target;
            // Zoom is not held within getMinZoomLevel and getMaxZoomLevel as on the real map: from
            // the starting zoom of 2, zoomOut gives 1 here.
            float zoom = Float.isNaN(m.zoom) ? camera.zoom + m.zoomBy : m.zoom;
            camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
            fire("setOnCameraMoveStartedListener", 3);
            fire("setOnCameraMoveListener");
            fire("setOnCameraIdleListener");
        }
    }

    /** What a CameraUpdate holds (wrapped in the IObjectWrapper that CameraUpdate carries). */
    static final class CameraMove {
        LatLng target;
        LatLngBounds bounds;
        float zoom = Float.NaN;
        float zoomBy;
    }

    // Obfuscated shape delegate members -> property (get:/set:), from the 18.0.2 wrappers.
    private static final Map<String, String> MARKER = table(
            "zzd=get:alpha zze=get:rotation zzf=get:zIndex zzg=hash zzi=get:position zzh=get:tag zzj=id"
                    + " zzk=get:snippet zzl=get:title zzm=hide zzn=remove zzo=set:alpha zzq=set:draggable"
                    + " zzr=set:flat zzs=set:icon zzu=set:position zzv=set:rotation zzw=set:snippet"
                    + " zzx=set:tag zzy=set:title zzz=set:visible zzA=set:zIndex zzB=show zzC=equals"
                    + " zzD=get:draggable zzE=get:flat zzF=get:infoWindowShown zzG=get:visible");
    private static final Map<String, String> POLYGON = table(
            "zzd=get:strokeWidth zze=get:zIndex zzf=get:fillColor zzg=get:strokeColor zzh=get:jointType"
                    + " zzi=hash zzj=get:tag zzk=id zzl=get:holes zzm=get:points zzn=get:pattern zzo=remove"
                    + " zzp=set:clickable zzq=set:fillColor zzr=set:geodesic zzs=set:holes zzt=set:points"
                    + " zzu=set:strokeColor zzv=set:jointType zzw=set:pattern zzx=set:strokeWidth zzy=set:tag"
                    + " zzz=set:visible zzA=set:zIndex zzB=equals zzC=get:clickable zzD=get:geodesic"
                    + " zzE=get:visible");
    private static final Map<String, String> POLYLINE = table(
            "zzd=get:width zze=get:zIndex zzf=get:color zzg=get:jointType zzh=hash zzj=get:endCap"
                    + " zzk=get:startCap zzi=get:tag zzl=id zzm=get:pattern zzn=get:points zzo=remove"
                    + " zzp=set:clickable zzq=set:color zzr=set:endCap zzs=set:geodesic zzt=set:jointType"
                    + " zzu=set:pattern zzv=set:points zzw=set:startCap zzx=set:tag zzy=set:visible"
                    + " zzz=set:width zzA=set:zIndex zzB=equals zzC=get:clickable zzD=get:geodesic"
                    + " zzE=get:visible");
    private static final Map<String, String> CIRCLE = table(
            "zzd=get:radius zze=get:strokeWidth zzf=get:zIndex zzg=get:fillColor zzh=get:strokeColor"
                    + " zzi=hash zzk=get:center zzj=get:tag zzl=id zzm=get:pattern zzn=remove zzo=set:center"
                    + " zzp=set:clickable zzq=set:fillColor zzr=set:radius zzs=set:strokeColor"
                    + " zzt=set:pattern zzu=set:strokeWidth zzv=set:tag zzw=set:visible zzx=set:zIndex"
                    + " zzy=equals zzz=get:clickable zzA=get:visible");

    private static Map<String, String> table(String spec) {
        Map<String, String> t = new HashMap<>();
        for (String entry : spec.split(" ")) {
            String[] kv = entry.split("=");
            t.put(kv[0], kv[1]);
        }
        return t;
    }

    private static int ids;

    /** One proxy's behaviour, chosen by [kind]; shapes and settings keep their values in [props]. */
    static final class Handler implements InvocationHandler {
        final String kind;
        final Map<String, Object> props = new HashMap<>();
        final String id;
        Context context;
        StandInMap map;
        Object mapDelegate;

        Handler(String kind) {
            this.kind = kind;
            synchronized (MapsStandIn.class) {
                this.id = kind + (ids++);
            }
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            Object[] a = args == null ? new Object[0] : args;
            switch (name) {
                case "asBinder": return null;
                case "hashCode": return System.identityHashCode(self);
                case "equals": return self == a[0];
                case "toString": return "StandIn(" + id + ")";
                default: break;
            }
            switch (kind) {
                case "creator": return creator(name, a, method);
                case "mapFragment":
                case "mapView":
                case "panoramaFragment":
                case "panoramaView": return host(name, a, method);
                case "map": return mapCall(self, name, a, method);
                case "camera": return cameraUpdate(name, a);
                case "bitmaps": return ObjectWrapper.wrap(name + (a.length > 0 ? ":" + a[0] : ""));
                case "marker": return shape(self, MARKER, name, a, method, map.markers);
                case "polygon": return shape(self, POLYGON, name, a, method, map.polygons);
                case "polyline": return shape(self, POLYLINE, name, a, method, map.polylines);
                case "circle": return shape(self, CIRCLE, name, a, method, map.circles);
                default: return settings(name, a, method);
            }
        }

        private Object creator(String name, Object[] a, Method method) {
            Class<?> type = method.getReturnType();
            if (name.equals("zzd")) return 0;
            if (name.equals("zze")) return proxy(type, new Handler("camera"));
            if (name.equals("zzj")) return proxy(type, new Handler("bitmaps"));
            if (type == void.class) return null;
            String k = name.equals("zzf") ? "mapFragment" : name.equals("zzg") ? "mapView"
                    : name.equals("zzh") ? "panoramaFragment" : "panoramaView";
            Handler h = new Handler(k);
            Object host = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
            h.context = host instanceof Context ? (Context) host : appContext;
            return proxy(type, h);
        }

        /** Map/street view fragments and views: a plain view, and the map or panorama on request. */
        private Object host(String name, Object[] a, Method method) {
            if (name.equals("onCreateView") || name.equals("getView")) {
                View view = (View) props.get("view");
                if (view == null) {
                    view = new FrameLayout(context);
                    props.put("view", view);
                }
                return ObjectWrapper.wrap(view);
            }
            if (name.equals("isReady")) return true;
            if (name.equals("getMap") || name.equals("getStreetViewPanorama")) return target(method.getReturnType());
            if (name.endsWith("Async")) {
                Object callback = a[0];
                Method ready = singleMethod(callback);
                callSingle(callback, target(ready.getParameterTypes()[0]));
                return null;
            }
            return null;
        }

        private Object target(Class<?> type) {
            if (mapDelegate == null) {
                Handler h = new Handler(type.getSimpleName().contains("StreetView") ? "panorama" : "map");
                h.context = context;
                mapDelegate = proxy(type, h);
                if (h.kind.equals("map")) {
                    h.map = new StandInMap(h, mapDelegate);
                    synchronized (MapsStandIn.class) {
                        MAPS.add(h.map);
                    }
                }
            }
            return mapDelegate;
        }

        private Object mapCall(Object self, String name, Object[] a, Method method) {
            Class<?> type = method.getReturnType();
            if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
                map.listeners.put(name, a[0]);
                return null;
            }
            switch (name) {
                case "addMarker": return add(type, "marker", markerProps((MarkerOptions) a[0]), map.markers);
                case "addPolygon": return add(type, "polygon", polygonProps((PolygonOptions) a[0]), map.polygons);
                case "addPolyline": return add(type, "polyline", polylineProps((PolylineOptions) a[0]), map.polylines);
                case "addCircle": return add(type, "circle", circleProps((CircleOptions) a[0]), map.circles);
                case "clear":
                    map.markers.clear();
                    map.polygons.clear();
                    map.polylines.clear();
                    map.circles.clear();
                    return null;
                case "getCameraPosition": return map.camera;
                case "moveCamera":
                case "animateCamera":
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    // Animated updates jump at once, and the callback's zzb is called before this
                    // returns; the real map moves over the animation's duration and calls back
                    // when it ends.
                    map.move(ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                    Object done = a[a.length - 1];
                    if (a.length > 1 && done != null && !(done instanceof Integer)) callNamed(done, "zzb");
                    return null;
                case "getUiSettings":
                // Every projection getter that was never set gives null or zero here, where the
                // real projection computes screen and map positions.
                case "getProjection": {
                    Object p = props.get(name);
                    if (p == null) {
                        p = proxy(type, new Handler(name));
                        props.put(name, p);
                    }
                    return p;
                }
                // Always reports success here; the real map gives false when the style cannot be
                // parsed.
                case "setMapStyle":
                case "setIndoorEnabled": return true;
                // Fixed values; the real map's limits depend on the camera position and the map
                // type.
                case "getMaxZoomLevel": return 21f;
                case "getMinZoomLevel": return 2f;
                default: return settings(name, a, method);
            }
        }

        private Object add(Class<?> type, String kind, Map<String, Object> values, List<Object> list) {
            Handler h = new Handler(kind);
            h.map = map;
            h.props.putAll(values);
            Object shape = proxy(type, h);
            list.add(shape);
            return shape;
        }

        private Object shape(Object self, Map<String, String> table, String name, Object[] a, Method method,
                             List<Object> list) {
            String role = table.get(name);
            if (role == null) return settings(name, a, method);
            switch (role) {
                case "hash": return System.identityHashCode(self);
                case "id": return id;
                case "equals": return self == a[0];
                case "remove": list.remove(self); return null;
                case "hide": props.put("infoWindowShown", false); return null;
                case "show": props.put("infoWindowShown", true); return null;
                default: break;
            }
            String prop = role.substring(4);
            if (role.startsWith("set:")) {
                props.put(prop, a[0]);
                return null;
            }
            return valueOr(props.get(prop), method.getReturnType());
        }

        /** Plain settings objects (ui settings, projection, panorama): setX stores, isX/getX read. */
        private Object settings(String name, Object[] a, Method method) {
            Class<?> type = method.getReturnType();
            if (type == void.class) {
                if (a.length == 1) props.put(name.replaceFirst("^set", ""), a[0]);
                return null;
            }
            Object v = props.get(name.replaceFirst("^(is|get)", ""));
            if (v == null && type == boolean.class && name.startsWith("is")) return true;
            return valueOr(v, type);
        }

        private Object cameraUpdate(String name, Object[] a) {
            CameraMove m = new CameraMove();
            switch (name) {
                // Only the target and zoom are taken; the given tilt and bearing are dropped and
                // the camera keeps its old ones, unlike the real map.
                case "newCameraPosition":
                    m.target = ((CameraPosition) a[0]).target;
                    m.zoom = ((CameraPosition) a[0]).zoom;
                    break;
                case "newLatLng": m.target = (LatLng) a[0]; break;
                case "newLatLngZoom": m.target = (LatLng) a[0]; m.zoom = (Float) a[1]; break;
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize": m.bounds = (LatLngBounds) a[0]; break;
                case "zoomIn": m.zoomBy = 1f; break;
                case "zoomOut": m.zoomBy = -1f; break;
                case "zoomTo": m.zoom = (Float) a[0]; break;
                case "zoomBy":
                // With a focus point, the real map keeps that point fixed on screen and so also
                // moves the target; here only the zoom changes.
                case "zoomByWithFocus": m.zoomBy = (Float) a[0]; break;
                default: break;
            }
            return ObjectWrapper.wrap(m);
        }
    }

    private static Map<String, Object> markerProps(MarkerOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("position", o.getPosition());
        p.put("title", o.getTitle());
        p.put("snippet", o.getSnippet());
        p.put("alpha", o.getAlpha());
        p.put("rotation", o.getRotation());
        p.put("zIndex", o.getZIndex());
        p.put("draggable", o.isDraggable());
        p.put("flat", o.isFlat());
        p.put("visible", o.isVisible());
        p.put("infoWindowShown", false);
        return p;
    }

    private static Map<String, Object> polygonProps(PolygonOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("points", new ArrayList<>(o.getPoints()));
        p.put("holes", new ArrayList<>(o.getHoles()));
        p.put("fillColor", o.getFillColor());
        p.put("strokeColor", o.getStrokeColor());
        p.put("strokeWidth", o.getStrokeWidth());
        p.put("zIndex", o.getZIndex());
        p.put("clickable", o.isClickable());
        p.put("visible", o.isVisible());
        return p;
    }

    private static Map<String, Object> polylineProps(PolylineOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("points", new ArrayList<>(o.getPoints()));
        p.put("color", o.getColor());
        p.put("width", o.getWidth());
        p.put("zIndex", o.getZIndex());
        p.put("clickable", o.isClickable());
        p.put("visible", o.isVisible());
        return p;
    }

    private static Map<String, Object> circleProps(CircleOptions o) {
        Map<String, Object> p = new HashMap<>();
        p.put("center", o.getCenter());
        p.put("radius", o.getRadius());
        p.put("fillColor", o.getFillColor());
        p.put("strokeColor", o.getStrokeColor());
        p.put("strokeWidth", o.getStrokeWidth());
        p.put("zIndex", o.getZIndex());
        p.put("clickable", o.isClickable());
        p.put("visible", o.isVisible());
        return p;
    }

    static Map<String, Object> props(Object proxy) {
        return ((Handler) Proxy.getInvocationHandler(proxy)).props;
    }

    private static Object proxy(Class<?> type, Handler handler) {
        return Proxy.newProxyInstance(MapsStandIn.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object valueOr(Object v, Class<?> type) {
        if (v != null) return v;
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }

    /** The one method of a binder listener's interface (IOnMarkerClickListener.zzb ...). */
    private static Method singleMethod(Object listener) {
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (i.getName().startsWith("com.google.android.gms.maps.internal.") && i.getDeclaredMethods().length > 0) {
                    return i.getDeclaredMethods()[0];
                }
            }
        }
        throw new IllegalArgumentException("not a map listener: " + listener);
    }

    static Object callSingle(Object listener, Object... args) {
        try {
            return singleMethod(listener).invoke(listener, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void callNamed(Object listener, String name) {
        try {
            for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
                for (Class<?> i : c.getInterfaces()) {
                    for (Method m : i.getDeclaredMethods()) {
                        if (m.getName().equals(name) && m.getParameterCount() == 0) {
                            m.invoke(listener);
                            return;
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
