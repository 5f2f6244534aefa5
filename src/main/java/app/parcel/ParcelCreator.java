/*
 * Rebuilds objects from an Android Parcel, one target type per instance. The kind number given at
 * construction picks both the type that createFromParcel builds and the element type of the array
 * that newArray returns. Kinds 0 and 1 pass the parcel straight to a constructor. Every other
 * branch follows one pattern: take an end position from ViewBindings.readHeader, then loop reading
 * an int field code, dispatch on its low 16 bits to a typed ViewBindings reader, and send
 * unmatched codes to skipUnknownField. Each branch then calls skipToEnd and builds the object from
 * locals that start at fixed defaults, so a missing field keeps its default and a repeated field
 * keeps its last value.
 */
package app.parcel;

import wrapper.StationIdParcel;
import wrapper.WrappedObject;


import binder.TileProvider;
import binder.TileProviderDelegate;

import location.ActivityRef;
import location.CallbackListener;
import location.ClickHandler;
import location.DetectorSession;
import location.LimitFrontClickListener;
import location.LocationSettingsRequest;

import entry.ParcelableEntry;

import model.ActivityExtras;
import model.BikeStationTabFragment;
import model.BitmapDescriptor;
import model.BrowserPresenter;
import model.CancelClickListener;
import model.HeatmapPoint;
import model.IconTitle;
import model.LimitBackClickListener;
import model.LocationUpdateCallback;
import model.MapsFragment;
import model.MarkerOptions;
import model.ProductType;
import model.TileOverlayOptions;
import model.UpdateContinuation;

import records.AccountInfo;
import records.BundleHolder;
import records.FareInfo;
import records.RouteSegment;

import bindings.ViewBindings;

import helpers.NotificationHelper;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import java.util.ArrayList;
import java.util.List;

// Parcelable.Creator for several types, the type is chosen by kind
public final class ParcelCreator implements Parcelable.Creator {

  /**
   * Selects the branch in both methods. It is final and set once, so an instance decodes the same
   * type for its whole life. The values 0 to 28 each have their own branch, and every other value,
   * negative ones included, falls to the BundleHolder branch in both methods.
   */
  public final int kind;

  /**
   * Any int is accepted without a check. For example, new ParcelCreator(20) produces LatLng
   * objects and LatLng arrays, while new ParcelCreator(99) produces BundleHolder objects and
   * BundleHolder arrays.
   */
  public ParcelCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Each case returns directly, so no case falls through into the next kind. Locals are scoped
    // to each case block, which is why names such as headerPos and fieldCode repeat from branch to
    // branch.
    switch (kind) {
      // Kinds 0 and 1 do no header or field reading here. The parcel is handed over at its current
      // position, and the constructor does all of the reading.
      case 0: return new CameraUtils(parcel);
      case 1: return new ParcelableEntry(parcel);

      case 2: {
        // field 1 is the status, field 2 the ClickHandler
        Status status = null;
        ClickHandler clientIdleRequest = null;
        // readHeader returns the position where this object's fields end, and the loop reads until
        // dataPosition reaches it. If no fields are present, the loop body never runs and both
        // status and clientIdleRequest stay null when passed to the constructor.
        int headerPos = ViewBindings.readHeader(parcel);
        while (parcel.dataPosition() < headerPos) {
          int code = parcel.readInt();
          // The cast to char keeps the low 16 bits of the code as the field number, while the full
          // int is still handed to the reader. For example, a code of 0x00040002 selects field 2.
          // Every loop in this file uses the same cast.
          switch ((char) code) {
            case 1: status = (Status) ViewBindings.readParcelable(parcel, code, Status.CREATOR); break;
            case 2: clientIdleRequest = (ClickHandler) ViewBindings.readParcelable(parcel, code, ClickHandler.CREATOR); break;
            // Unmatched field numbers go to skipUnknownField instead of being ignored, so the
            // loop's next readInt lands on a field code rather than on leftover payload.
            default: ViewBindings.skipUnknownField(parcel, code); break;
          }
        }
        // This runs after the loop and before the object is built, with the same end position that
        // bounded the loop. Every header-based branch below repeats this step.
        ViewBindings.skipToEnd(parcel, headerPos);
        return new DetectorSession(status, clientIdleRequest);
      }

      case 3: {
        int headerPos = ViewBindings.readHeader(parcel);
        // All six flags stay false unless their field is present. Fields 1 to 6 map in order onto
        // the six constructor arguments, so a parcel carrying only field 4 yields a ClickHandler
        // whose fourth argument alone is true.
        boolean canImprovePrecision = false;
        boolean alwaysShow = false;
        boolean requiresDeviceSettings = false;
        boolean requiresGps = false;
        boolean requiresWifi = false;
        boolean requiresCellular = false;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: canImprovePrecision = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 2: alwaysShow = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 3: requiresDeviceSettings = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 4: requiresGps = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 5: requiresWifi = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 6: requiresCellular = ViewBindings.readBoolean(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new ClickHandler(canImprovePrecision, alwaysShow, requiresDeviceSettings, requiresGps, requiresWifi, requiresCellular);
      }

      case 4: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Both version numbers start at 1 and both long values at -1L. A parcel holding only field
        // 1 with the value 3 therefore builds CallbackListener(3, 1, -1, -1).
        int major = 1, minor = 1;
        long timeoutMs = -1L, requestTimeMs = -1L;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: major = ViewBindings.readInt(parcel, fieldCode); break;
            case 2: minor = ViewBindings.readInt(parcel, fieldCode); break;
            case 3: timeoutMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 4: requestTimeMs = ViewBindings.readLong(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new CallbackListener(major, minor, timeoutMs, requestTimeMs);
      }

      case 5: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Absent fields keep these values: priority 102, accuracy and minAccuracy 0, both
        // durations Long.MAX_VALUE, minAccuracyExceeded false and label null.
        int priority = 102, accuracy = 0, minAccuracy = 0;
        boolean minAccuracyExceeded = false;
        long durationMs = Long.MAX_VALUE, maxDurationMs = Long.MAX_VALUE;
        String label = null;
        // Two WorkSource values are kept apart. workSource stays null unless field 9 arrives. ws
        // starts as a fresh empty WorkSource and is replaced only by field 6.
        WorkSource workSource = null;
        WorkSource ws = new WorkSource();
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: maxDurationMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 2: accuracy = ViewBindings.readInt(parcel, fieldCode); break;
            case 3: priority = ViewBindings.readInt(parcel, fieldCode); break;
            case 4: durationMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 5: minAccuracyExceeded = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 6: ws = (WorkSource) ViewBindings.readParcelable(parcel, fieldCode, WorkSource.CREATOR); break;
            case 7: minAccuracy = ViewBindings.readInt(parcel, fieldCode); break;
            case 8: label = ViewBindings.readString(parcel, fieldCode); break;
            case 9: workSource = (WorkSource) ViewBindings.readParcelable(parcel, fieldCode, WorkSource.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        // The argument order does not follow the field numbers. Field 1 (maxDurationMs) comes
        // first, field 7 (minAccuracy) comes before field 8 (label), and ws from field 6 precedes
        // workSource from field 9.
        return new ActivityRef(maxDurationMs, accuracy, priority, durationMs, minAccuracyExceeded, minAccuracy, label, ws, workSource);
      }

      case 6: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Until their fields arrive, priority is 0, hideAppOps is false, packageName and
        // workSource are null, and durationMs is Long.MAX_VALUE. Field 1 holds the duration, and
        // fields 1 to 5 map in order onto the five constructor arguments.
        int priority = 0;
        boolean hideAppOps = false;
        String packageName = null;
        WorkSource workSource = null;
        long durationMs = Long.MAX_VALUE;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: durationMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 2: priority = ViewBindings.readInt(parcel, fieldCode); break;
            case 3: hideAppOps = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 4: packageName = ViewBindings.readString(parcel, fieldCode); break;
            case 5: workSource = (WorkSource) ViewBindings.readParcelable(parcel, fieldCode, WorkSource.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new LimitFrontClickListener(durationMs, priority, hideAppOps, packageName, workSource);
      }

      case 7: {
        int headerPos = ViewBindings.readHeader(parcel);
        // If field 5 is absent, the array stays null. The other defaults are cellStatus 1000,
        // wifiStatus 1, cellAccuracy 1 and elapsedRealtime 0.
        CallbackListener[] locationsArray = null;
        int cellStatus = 1000;
        int wifiStatus = 1;
        int cellAccuracy = 1;
        long elapsedRealtime = 0;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: cellAccuracy = ViewBindings.readInt(parcel, fieldCode); break;
            case 2: wifiStatus = ViewBindings.readInt(parcel, fieldCode); break;
            case 3: elapsedRealtime = ViewBindings.readLong(parcel, fieldCode); break;
            case 4: cellStatus = ViewBindings.readInt(parcel, fieldCode); break;
            case 5: locationsArray = (CallbackListener[]) ViewBindings.readParcelableArray(parcel, fieldCode, CallbackListener.CREATOR); break;
            // read but not used
            case 6: ViewBindings.readBoolean(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        // The argument order differs from the field numbers. cellStatus from field 4 goes first,
        // then cellAccuracy (field 1), wifiStatus (field 2) and elapsedRealtime (field 3), with
        // the array from field 5 last.
        return new LocationAvailability(cellStatus, cellAccuracy, wifiStatus, elapsedRealtime, locationsArray);
      }

      case 8: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Defaults for a parcel missing these fields: priority 102, intervalMs 3600000 (one hour),
        // fastestIntervalMs 600000 (ten minutes), minUpdateIntervalMs 0, expirationDurationMs -1,
        // and Long.MAX_VALUE for expirationTimeMs and maxWaitTimeMs. numUpdates defaults to
        // Integer.MAX_VALUE.
        int priority = 102;
        long intervalMs = 3600000L;
        long fastestIntervalMs = 600000L;
        boolean waitForAccurateLocation = false;
        long expirationTimeMs = Long.MAX_VALUE;
        int numUpdates = Integer.MAX_VALUE;
        float minUpdateDistanceMeters = 0f;
        long minUpdateIntervalMs = 0;
        long expirationDurationMs = -1L;
        long maxWaitTimeMs = Long.MAX_VALUE;
        int greenlightPriority = 0, thermalPriority = 0;
        String suggestedAppId = null;
        boolean energyConstrained = false;
        WorkSource workSource = null;
        // As in kind 5, ws starts as a new empty WorkSource and is replaced by field 16, while
        // workSource stays null unless field 17 is present.
        WorkSource ws = new WorkSource();
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: priority = ViewBindings.readInt(parcel, fieldCode); break;
            case 2: intervalMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 3: fastestIntervalMs = ViewBindings.readLong(parcel, fieldCode); break;
            // Field 4 has no case of its own, so a field numbered 4 is passed to skipUnknownField
            // like any other unmatched number.
            case 5: expirationTimeMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 6: numUpdates = ViewBindings.readInt(parcel, fieldCode); break;
            case 7: minUpdateDistanceMeters = ViewBindings.readFloat(parcel, fieldCode); break;
            case 8: minUpdateIntervalMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 9: waitForAccurateLocation = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 10: maxWaitTimeMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 11: expirationDurationMs = ViewBindings.readLong(parcel, fieldCode); break;
            case 12: greenlightPriority = ViewBindings.readInt(parcel, fieldCode); break;
            case 13: thermalPriority = ViewBindings.readInt(parcel, fieldCode); break;
            case 14: suggestedAppId = ViewBindings.readString(parcel, fieldCode); break;
            case 15: energyConstrained = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 16: ws = (WorkSource) ViewBindings.readParcelable(parcel, fieldCode, WorkSource.CREATOR); break;
            case 17: workSource = (WorkSource) ViewBindings.readParcelable(parcel, fieldCode, WorkSource.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        // minUpdateIntervalMs from field 8 is the fourth argument, ahead of expirationTimeMs
        // (field 5) and maxWaitTimeMs (field 10). numUpdates (field 6) and the distance (field 7)
        // follow. The remaining arguments run from field 9 through field 17 in order.
        return new LocationRequest(priority, intervalMs, fastestIntervalMs, minUpdateIntervalMs, expirationTimeMs, maxWaitTimeMs, numUpdates, minUpdateDistanceMeters, waitForAccurateLocation, expirationDurationMs, greenlightPriority, thermalPriority, suggestedAppId, energyConstrained, ws, workSource);
      }

      case 9: {
        int headerPos = ViewBindings.readHeader(parcel);
        // The list starts as the static LocationResult.b and is replaced only when field 1 is
        // present. A parcel without field 1 therefore passes that same shared list object to the
        // constructor.
        List locations = LocationResult.b;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: locations = ViewBindings.readParcelableList(parcel, fieldCode, Location.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new LocationResult(locations);
      }

      case 10: {
        int headerPos = ViewBindings.readHeader(parcel);
        // requests stays null when field 1 is absent, and both flags default to false. Field 1 is
        // decoded as a list whose elements are built through LocationRequest.CREATOR, the type
        // that kind 8 produces.
        ArrayList requests = null;
        boolean alwaysShow = false;
        boolean needBle = false;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: requests = ViewBindings.readParcelableList(parcel, fieldCode, LocationRequest.CREATOR); break;
            case 2: alwaysShow = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 3: needBle = ViewBindings.readBoolean(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new LocationSettingsRequest(requests, alwaysShow, needBle);
      }

      case 11: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Every tri-state option is held as a byte starting at -1, so an absent field can be told
        // apart from one sent as 0. mapType starts at 0, and the object-valued options start as
        // null.
        byte zOrderOnTop = -1, useViewLifecycleInFragment = -1;
        int mapType = 0;
        CameraPosition camera = null;
        byte zoomControlsEnabled = -1, compassEnabled = -1, scrollGesturesEnabled = -1, zoomGesturesEnabled = -1;
        byte tiltGesturesEnabled = -1, rotateGesturesEnabled = -1, liteMode = -1, mapToolbarEnabled = -1, ambientEnabled = -1;
        Float minZoomPreference = null, maxZoomPreference = null;
        LatLngBounds latLngBoundsForCameraTarget = null;
        byte scrollGesturesEnabledDuringRotateOrZoom = -1;
        Integer backgroundColor = null;
        String mapId = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          // Fields 1 and 13 have no case here and are skipped like any other unmatched number.
          switch ((char) fieldCode) {
            case 2: zOrderOnTop = ViewBindings.readByte(parcel, fieldCode); break;
            case 3: useViewLifecycleInFragment = ViewBindings.readByte(parcel, fieldCode); break;
            case 4: mapType = ViewBindings.readInt(parcel, fieldCode); break;
            case 5: camera = (CameraPosition) ViewBindings.readParcelable(parcel, fieldCode, CameraPosition.CREATOR); break;
            case 6: zoomControlsEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 7: compassEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 8: scrollGesturesEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 9: zoomGesturesEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 10: tiltGesturesEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 11: rotateGesturesEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 12: liteMode = ViewBindings.readByte(parcel, fieldCode); break;
            case 14: mapToolbarEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 15: ambientEnabled = ViewBindings.readByte(parcel, fieldCode); break;
            case 16: minZoomPreference = ViewBindings.readFloatObject(parcel, fieldCode); break;
            case 17: maxZoomPreference = ViewBindings.readFloatObject(parcel, fieldCode); break;
            case 18: latLngBoundsForCameraTarget = (LatLngBounds) ViewBindings.readParcelable(parcel, fieldCode, LatLngBounds.CREATOR); break;
            case 19: scrollGesturesEnabledDuringRotateOrZoom = ViewBindings.readByte(parcel, fieldCode); break;
            case 20: {
              // For field 20, a zero from readSize leaves backgroundColor as a null Integer.
              // Otherwise, ensureSize is called with 4, the byte size of an int, before the int is
              // read straight from the parcel. This lets the field carry an explicit null as well
              // as a colour.
              int endPos = ViewBindings.readSize(parcel, fieldCode);
              if (endPos == 0) backgroundColor = null;
              else {
                ViewBindings.ensureSize(parcel, endPos, 4);
                backgroundColor = parcel.readInt();
              }
              break;
            }
            case 21: mapId = ViewBindings.readString(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        // The object is built with the int constructor. c is first set to -1 and n, o, p, r and s
        // are cleared to null. The assignments that follow overwrite every one of them, so the
        // result holds exactly the parsed locals or their defaults.
        GoogleMapOptions options = new GoogleMapOptions(0);
        options.c = -1;
        options.n = null;
        options.o = null;
        options.p = null;
        options.r = null;
        options.s = null;
        // Each byte flag goes through NotificationHelper.toBoolean. An absent field reaches it as
        // -1, the local default, rather than as 0 or 1.
        options.a_3 = NotificationHelper.toBoolean(zOrderOnTop);
        options.b = NotificationHelper.toBoolean(useViewLifecycleInFragment);
        options.c = mapType;
        options.d = camera;
        options.e = NotificationHelper.toBoolean(zoomControlsEnabled);
        options.f = NotificationHelper.toBoolean(compassEnabled);
        options.g = NotificationHelper.toBoolean(scrollGesturesEnabled);
        options.h = NotificationHelper.toBoolean(zoomGesturesEnabled);
        options.i = NotificationHelper.toBoolean(tiltGesturesEnabled);
        options.j = NotificationHelper.toBoolean(rotateGesturesEnabled);
        options.k = NotificationHelper.toBoolean(liteMode);
        options.l = NotificationHelper.toBoolean(mapToolbarEnabled);
        options.m = NotificationHelper.toBoolean(ambientEnabled);
        options.n = minZoomPreference;
        options.o = maxZoomPreference;
        options.p = latLngBoundsForCameraTarget;
        options.q = NotificationHelper.toBoolean(scrollGesturesEnabledDuringRotateOrZoom);
        options.r = backgroundColor;
        options.s = mapId;
        return options;
      }

      case 12: {
        int headerPos = ViewBindings.readHeader(parcel);
        // All three floats start at 0 and target starts as null. Field 3 is tilt and field 4 is
        // zoom, matching the constructor order (target, tilt, zoom, bearing). A parcel with only
        // field 4 = 15f gives zoom 15 with tilt and bearing 0.
        float zoom = 0f, tilt = 0f, bearing = 0f;
        LatLng target = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: target = (LatLng) ViewBindings.readParcelable(parcel, fieldCode, LatLng.CREATOR); break;
            case 3: tilt = ViewBindings.readFloat(parcel, fieldCode); break;
            case 4: zoom = ViewBindings.readFloat(parcel, fieldCode); break;
            case 5: bearing = ViewBindings.readFloat(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new CameraPosition(target, tilt, zoom, bearing);
      }

      case 13: {
        int headerPos = ViewBindings.readHeader(parcel);
        float altitude = 0f;
        // Fields 2 to 6 map in order onto the constructor. destinationRideStop is decoded through
        // LocationUpdateCallback.CREATOR, the same type that kind 25 builds, and stays null if
        // field 6 is absent.
        int vehicleType = 0;
        int id = 0;
        boolean isScheduled = false;
        LocationUpdateCallback destinationRideStop = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: altitude = ViewBindings.readFloat(parcel, fieldCode); break;
            case 3: vehicleType = ViewBindings.readInt(parcel, fieldCode); break;
            case 4: id = ViewBindings.readInt(parcel, fieldCode); break;
            case 5: isScheduled = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 6: destinationRideStop = (LocationUpdateCallback) ViewBindings.readParcelable(parcel, fieldCode, LocationUpdateCallback.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new ProductType(altitude, vehicleType, id, isScheduled, destinationRideStop);
      }

      case 14: {
        int headerPos = ViewBindings.readHeader(parcel);
        ProductType productType = null;
        double weight = 0.0;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            // The nested object uses ProductType.CREATOR, the type that kind 13 builds.
            case 2: productType = (ProductType) ViewBindings.readParcelable(parcel, fieldCode, ProductType.CREATOR); break;
            case 3: {
              // validateSize is called with 8, the byte size of a double, before readDouble reads
              // the value directly from the parcel rather than through a ViewBindings reader.
              ViewBindings.validateSize(parcel, fieldCode, 8);
              weight = parcel.readDouble();
              break;
            }
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new HeatmapPoint(productType, weight);
      }

      case 15: {
        int headerPos = ViewBindings.readHeader(parcel);
        int stationId = 0, bikesCount = 0;
        byte[] barcodeData = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: stationId = ViewBindings.readInt(parcel, fieldCode); break;
            case 3: bikesCount = ViewBindings.readInt(parcel, fieldCode); break;
            case 4: {
              // readSize gives the payload length, and the position is saved before the array is
              // read. The position is then set to dataPos + dataSize no matter how many bytes
              // createByteArray consumed. For example, dataPos 100 and dataSize 12 leave the
              // parcel at 112 for the next field code.
              int dataSize = ViewBindings.readSize(parcel, fieldCode);
              int dataPos = parcel.dataPosition();
              // an empty field clears any data read before
              if (dataSize == 0) {
                barcodeData = null;
                break;
              }
              barcodeData = parcel.createByteArray();
              parcel.setDataPosition(dataPos + dataSize);
              break;
            }
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new BikeStationTabFragment(stationId, bikesCount, barcodeData);
      }

      case 16: {
        int headerPos = ViewBindings.readHeader(parcel);
        boolean visible = false;
        float zIndex = 0f, transparency = 0f;
        // fadeIn defaults to true, while visible defaults to false and zIndex and transparency to
        // 0. tileProvider stays null unless field 2 carries a binder.
        boolean fadeIn = true;
        IBinder tileProvider = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: tileProvider = ViewBindings.readBinder(parcel, fieldCode); break;
            case 3: visible = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 4: zIndex = ViewBindings.readFloat(parcel, fieldCode); break;
            case 5: fadeIn = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 6: transparency = ViewBindings.readFloat(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        // These values are replaced by the assignments further down. The returned visible, fadeIn
        // and transparency therefore come from the parsed locals, or from their defaults false,
        // true and 0 when the fields are absent.
        TileOverlayOptions overlay = new TileOverlayOptions();
        overlay.visible = true;
        overlay.fadeIn = true;
        overlay.transparency = 0.0F;
        // the value is not used
        int state = UpdateContinuation.state;
        // use the local TileProvider if there is one, else wrap the binder
        TileProvider tilesProviderDelegate;
        if (tileProvider == null) {
          tilesProviderDelegate = null;
        } else {
          // queryLocalInterface returns the object registered under this descriptor only when the
          // binder's implementation lives in the same process. Otherwise it returns null, which
          // fails the instanceof test and leads to the TileProviderDelegate wrapper built with
          // that descriptor and 3.
          IInterface iInterface = tileProvider.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
          if (iInterface instanceof TileProvider) {
            tilesProviderDelegate = (TileProvider) iInterface;
          } else {
            tilesProviderDelegate = new TileProviderDelegate(tileProvider,
                "com.google.android.gms.maps.model.internal.ITileProviderDelegate", 3);
          }
        }
        overlay.tileProvider = tilesProviderDelegate;
        overlay.visible = visible;
        overlay.zIndex = zIndex;
        overlay.fadeIn = fadeIn;
        overlay.transparency = transparency;
        return overlay;
      }

      case 17: {
        int headerPos = ViewBindings.readHeader(parcel);
        // maxDurationMs starts at 0, and scaleFactor is a nullable Float that stays null if field
        // 4 is absent.
        Float scaleFactor = null;
        IBinder americanMarker = null;
        int maxDurationMs = 0;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: maxDurationMs = ViewBindings.readInt(parcel, fieldCode); break;
            case 3: americanMarker = ViewBindings.readBinder(parcel, fieldCode); break;
            case 4: scaleFactor = ViewBindings.readFloatObject(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        BitmapDescriptor markerDescr = null;
        // A BitmapDescriptor is built only when field 3 supplied a binder. Otherwise markerDescr
        // stays null and the constructor receives null for it.
        if (americanMarker != null) {
          WrappedObject wrappedAmericanMarker = StationIdParcel.asWrapper(americanMarker);
          markerDescr = new BitmapDescriptor(wrappedAmericanMarker);
        }
        return new LimitBackClickListener(maxDurationMs, markerDescr, scaleFactor);
      }

      case 18: {
        int headerPos = ViewBindings.readHeader(parcel);
        boolean isBike = false, isFlat = false;
        IBinder euThumb = null;
        LatLng position = null;
        // Every float starts at 0, both flags at false, and position and coordinates at null.
        float alpha = 0f, anchorU = 0f, anchorV = 0f, infoWindowAnchorU = 0f, infoWindowAnchorV = 0f;
        float rotation = 0f, zIndex = 0f;
        LatLngBounds coordinates = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: euThumb = ViewBindings.readBinder(parcel, fieldCode); break;
            case 3: position = (LatLng) ViewBindings.readParcelable(parcel, fieldCode, LatLng.CREATOR); break;
            case 4: alpha = ViewBindings.readFloat(parcel, fieldCode); break;
            case 5: anchorU = ViewBindings.readFloat(parcel, fieldCode); break;
            case 6: coordinates = (LatLngBounds) ViewBindings.readParcelable(parcel, fieldCode, LatLngBounds.CREATOR); break;
            case 7: rotation = ViewBindings.readFloat(parcel, fieldCode); break;
            case 8: anchorV = ViewBindings.readFloat(parcel, fieldCode); break;
            case 9: isBike = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 10: infoWindowAnchorU = ViewBindings.readFloat(parcel, fieldCode); break;
            case 11: infoWindowAnchorV = ViewBindings.readFloat(parcel, fieldCode); break;
            case 12: zIndex = ViewBindings.readFloat(parcel, fieldCode); break;
            case 13: isFlat = ViewBindings.readBoolean(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        MarkerOptions marker = new MarkerOptions();
        // The values set here are all replaced by the assignments below. For example, with field
        // 12 absent, the returned zIndex is 0, the local default.
        marker.visible = true;
        marker.infoWindowAnchorU = 0.0F;
        marker.infoWindowAnchorV = 0.5F;
        marker.zIndex = 0.5F;
        marker.flat = false;
        // The image is always a new BitmapDescriptor, built from whatever
        // StationIdParcel.asWrapper returns for euThumb, including when field 2 was absent.
        WrappedObject wrappedEuThumb = StationIdParcel.asWrapper(euThumb);
        marker.image = new BitmapDescriptor(wrappedEuThumb);
        marker.position = position;
        marker.alpha = alpha;
        marker.anchorU = anchorU;
        marker.coordinates = coordinates;
        marker.rotation = rotation;
        marker.anchorV = anchorV;
        // visible is taken from the field 9 flag, so it is false when that field is absent.
        marker.visible = isBike;
        marker.infoWindowAnchorU = infoWindowAnchorU;
        marker.infoWindowAnchorV = infoWindowAnchorV;
        marker.zIndex = zIndex;
        marker.flat = isFlat;
        return marker;
      }

      case 19: {
        int headerPos = ViewBindings.readHeader(parcel);
        LatLng southwest = null, northeast = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            // Field 2 fills southwest and field 3 fills northeast. Either one stays null when its
            // field is missing, and both are passed on unchanged.
            case 2: southwest = (LatLng) ViewBindings.readParcelable(parcel, fieldCode, LatLng.CREATOR); break;
            case 3: northeast = (LatLng) ViewBindings.readParcelable(parcel, fieldCode, LatLng.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new LatLngBounds(southwest, northeast);
      }

      case 20: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Both coordinates start at 0.0, so a parcel with only field 2 = 52.5 yields LatLng(52.5,
        // 0.0).
        double latitude = 0.0, longitude = 0.0;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: {
              // As in kind 14, the 8-byte size check runs before each raw readDouble.
              ViewBindings.validateSize(parcel, fieldCode, 8);
              latitude = parcel.readDouble();
              break;
            }
            case 3: {
              ViewBindings.validateSize(parcel, fieldCode, 8);
              longitude = parcel.readDouble();
              break;
            }
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new LatLng(latitude, longitude);
      }

      case 21: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Only field 2 is read. name stays null if that field is absent, and any other field is
        // skipped.
        String name = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: name = ViewBindings.readString(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new IconTitle(name);
      }

      case 22: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Local defaults: alpha 1, infoWindowAnchorU 0.5, and 0 for every other float, including
        // fare. All flags start false, ids 0, and strings and binders null. Field 16 has no case
        // and is skipped.
        float anchorU = 0f, anchorV = 0f, rotation = 0f, zIndex = 0f, alpha = 1f, infoWindowAnchorV = 0f, infoWindowAnchorU = 0.5f;
        boolean isFlat = false, isBike = false, draggable = false;
        LatLng position = null;
        IBinder addressBinder = null;
        IBinder view = null;
        int id = 0, rideId = 0;
        String address = null, description = null;
        String contentDescription = null;
        float fare = 0f;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: position = (LatLng) ViewBindings.readParcelable(parcel, fieldCode, LatLng.CREATOR); break;
            case 3: address = ViewBindings.readString(parcel, fieldCode); break;
            case 4: description = ViewBindings.readString(parcel, fieldCode); break;
            case 5: addressBinder = ViewBindings.readBinder(parcel, fieldCode); break;
            case 6: anchorU = ViewBindings.readFloat(parcel, fieldCode); break;
            case 7: anchorV = ViewBindings.readFloat(parcel, fieldCode); break;
            case 8: isFlat = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 9: draggable = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 10: isBike = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 11: rotation = ViewBindings.readFloat(parcel, fieldCode); break;
            case 12: infoWindowAnchorU = ViewBindings.readFloat(parcel, fieldCode); break;
            case 13: infoWindowAnchorV = ViewBindings.readFloat(parcel, fieldCode); break;
            case 14: alpha = ViewBindings.readFloat(parcel, fieldCode); break;
            case 15: zIndex = ViewBindings.readFloat(parcel, fieldCode); break;
            case 17: id = ViewBindings.readInt(parcel, fieldCode); break;
            case 18: view = ViewBindings.readBinder(parcel, fieldCode); break;
            case 19: rideId = ViewBindings.readInt(parcel, fieldCode); break;
            case 20: contentDescription = ViewBindings.readString(parcel, fieldCode); break;
            case 21: fare = ViewBindings.readFloat(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        ActivityExtras options = new ActivityExtras(0);
        // These assignments are all replaced below by the parsed locals. For example, with field 6
        // absent, the returned anchorU is 0, the local default, not the 0.5 set here.
        options.anchorU = 0.5F;
        options.anchorV = 1.0F;
        options.draggable = true;
        options.isBike = false;
        options.rotation = 0.0F;
        options.infoWindowAnchorU = 0.5F;
        options.infoWindowAnchorV = 0.0F;
        options.alpha = 1.0F;
        options.id = 0;
        options.position = position;
        options.address = address;
        options.description = description;
        // The icon is built only when field 5 supplied a binder. Otherwise it is set to null.
        if (addressBinder == null) options.icon = null;
        else {
          WrappedObject wrappedAddress = StationIdParcel.asWrapper(addressBinder);
          options.icon = new BitmapDescriptor(wrappedAddress);
        }
        options.anchorU = anchorU;
        options.anchorV = anchorV;
        options.isFlat = isFlat;
        options.draggable = draggable;
        options.isBike = isBike;
        options.rotation = rotation;
        options.infoWindowAnchorU = infoWindowAnchorU;
        options.infoWindowAnchorV = infoWindowAnchorV;
        options.alpha = alpha;
        options.zIndex = zIndex;
        options.rideId = rideId;
        options.id = id;
        // If asWrapper returns null, view is set to null. Otherwise the wrapped object is
        // unwrapped and cast to View, which throws ClassCastException if it is some other type.
        WrappedObject wrappedView = StationIdParcel.asWrapper(view);
        options.view = (wrappedView == null) ? null : (View) StationIdParcel.unwrap(wrappedView);
        options.contentDescription = contentDescription;
        options.fare = fare;
        return options;
      }

      case 23: {
        int headerPos = ViewBindings.readHeader(parcel);
        // fillColor starts at 0, and strokeWidth is a nullable Float that stays null without field
        // 3. This type is also the element type of field 12 in kind 24.
        int fillColor = 0;
        Float strokeWidth = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: fillColor = ViewBindings.readInt(parcel, fieldCode); break;
            case 3: strokeWidth = ViewBindings.readFloatObject(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        CancelClickListener markerOptions = new CancelClickListener(fillColor, strokeWidth);
        return markerOptions;
      }

      case 24: {
        int headerPos = ViewBindings.readHeader(parcel);
        // The nested values reuse other kinds' types. The points list is built from LatLng (kind
        // 20) and both caps from LimitBackClickListener (kind 17). The avianPatterns list holds
        // CancelClickListener (kind 23) and the avianColors list holds HeatmapPoint (kind 14).
        ArrayList avianPatterns = null;
        boolean clickable = false, geodesic = false, visible = false;
        int strokeColor = 0, zIndex = 0;
        float strokeWidth = 0f, avianWidth = 0f;
        ArrayList avianColors = null;
        ArrayList points = null;
        LimitBackClickListener startCap = null, endCap = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: points = ViewBindings.readParcelableList(parcel, fieldCode, LatLng.CREATOR); break;
            case 3: strokeWidth = ViewBindings.readFloat(parcel, fieldCode); break;
            case 4: strokeColor = ViewBindings.readInt(parcel, fieldCode); break;
            case 5: avianWidth = ViewBindings.readFloat(parcel, fieldCode); break;
            case 6: clickable = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 7: geodesic = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 8: visible = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 9: startCap = (LimitBackClickListener) ViewBindings.readParcelable(parcel, fieldCode, LimitBackClickListener.CREATOR); break;
            case 10: endCap = (LimitBackClickListener) ViewBindings.readParcelable(parcel, fieldCode, LimitBackClickListener.CREATOR); break;
            case 11: zIndex = ViewBindings.readInt(parcel, fieldCode); break;
            case 12: avianPatterns = ViewBindings.readParcelableList(parcel, fieldCode, CancelClickListener.CREATOR); break;
            case 13: avianColors = ViewBindings.readParcelableList(parcel, fieldCode, HeatmapPoint.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        // Arguments follow field numbers 2 through 13 in order. Lists and caps whose fields were
        // absent are passed as null, and the numbers and flags as 0 or false.
        BrowserPresenter polyline = new BrowserPresenter(points, strokeWidth, strokeColor, avianWidth, clickable, geodesic, visible, startCap, endCap, zIndex, avianPatterns, avianColors);
        return polyline;
      }

      case 25: {
        int headerPos = ViewBindings.readHeader(parcel);
        // The binder from field 2 is passed to the constructor as it is, or as null when the field
        // is absent.
        IBinder locationUpdateCallback = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: locationUpdateCallback = ViewBindings.readBinder(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new LocationUpdateCallback(locationUpdateCallback);
      }

      case 26: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Field 2 is zoom, 3 is bearing and 4 is tilt, matching the constructor order. A parcel
        // with only field 3 = 90f gives zoom 0, bearing 90 and tilt 0.
        float bearing = 0f, tilt = 0f, zoom = 0f;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: zoom = ViewBindings.readFloat(parcel, fieldCode); break;
            case 3: bearing = ViewBindings.readFloat(parcel, fieldCode); break;
            case 4: tilt = ViewBindings.readFloat(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new StreetViewPanoramaCamera(zoom, bearing, tilt);
      }

      case 27: {
        int headerPos = ViewBindings.readHeader(parcel);
        // Field 2 is zoom and field 3 is tilt, both defaulting to 0 and passed in that order.
        float zoom = 0f, tilt = 0f;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: zoom = ViewBindings.readFloat(parcel, fieldCode); break;
            case 3: tilt = ViewBindings.readFloat(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new MapsFragment(zoom, tilt);
      }

      case 28: {
        int headerPos = ViewBindings.readHeader(parcel);
        // The long values default to 0, the strings and nested objects to null, and
        // hasTransitColor to false.
        long id = 0;
        long regionId = 0;
        String systemId = null;
        String transitColor = null;
        String textColor = null;
        boolean hasTransitColor = false;
        AccountInfo rideInfo = null;
        FareInfo fullAccountFieldsOfOwnerRole = null;
        FareInfo shouldUseAgreementSigningDate = null;
        long transferSignByUserId = 0;
        FareInfo dateNextRenewal = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 2: systemId = ViewBindings.readString(parcel, fieldCode); break;
            case 3: transitColor = ViewBindings.readString(parcel, fieldCode); break;
            case 4: rideInfo = (AccountInfo) ViewBindings.readParcelable(parcel, fieldCode, AccountInfo.CREATOR); break;
            case 5: id = ViewBindings.readLong(parcel, fieldCode); break;
            case 6: hasTransitColor = ViewBindings.readBoolean(parcel, fieldCode); break;
            case 7: textColor = ViewBindings.readString(parcel, fieldCode); break;
            case 8: fullAccountFieldsOfOwnerRole = (FareInfo) ViewBindings.readParcelable(parcel, fieldCode, FareInfo.CREATOR); break;
            case 9: regionId = ViewBindings.readLong(parcel, fieldCode); break;
            case 10: shouldUseAgreementSigningDate = (FareInfo) ViewBindings.readParcelable(parcel, fieldCode, FareInfo.CREATOR); break;
            case 11: transferSignByUserId = ViewBindings.readLong(parcel, fieldCode); break;
            case 12: dateNextRenewal = (FareInfo) ViewBindings.readParcelable(parcel, fieldCode, FareInfo.CREATOR); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        // Arguments follow field numbers 2 through 12 in order. The three FareInfo values come
        // from fields 8, 10 and 12 and are interleaved with the longs from fields 9 and 11.
        return new RouteSegment(systemId, transitColor, rideInfo, id, hasTransitColor, textColor, fullAccountFieldsOfOwnerRole, regionId, shouldUseAgreementSigningDate, transferSignByUserId, dateNextRenewal);
      }

      default: {
        // Reached for every kind outside 0 to 28. Only field 1 is read, as a Bundle that stays
        // null when absent.
        int headerPos = ViewBindings.readHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < headerPos) {
          int fieldCode = parcel.readInt();
          switch ((char) fieldCode) {
            case 1: bundle = ViewBindings.readBundle(parcel, fieldCode); break;
            default: ViewBindings.skipUnknownField(parcel, fieldCode); break;
          }
        }
        ViewBindings.skipToEnd(parcel, headerPos);
        return new BundleHolder(bundle);
      }
    }
  }

  /**
   * The switch mirrors createFromParcel kind for kind, so an array from this method can hold what
   * that method builds. For example, kind 7 returns LocationAvailability[length], and any kind
   * outside 0 to 28 returns BundleHolder[length].
   */
  @Override
  public final Object[] newArray(int length) {
    switch (kind) {
      // length is passed straight to the array creation, so a negative value throws
      // NegativeArraySizeException and 0 yields an empty array.
      case 0: return new CameraUtils[length];
      case 1: return new ParcelableEntry[length];
      case 2: return new DetectorSession[length];
      case 3: return new ClickHandler[length];
      case 4: return new CallbackListener[length];
      case 5: return new ActivityRef[length];
      case 6: return new LimitFrontClickListener[length];
      case 7: return new LocationAvailability[length];
      case 8: return new LocationRequest[length];
      case 9: return new LocationResult[length];
      case 10: return new LocationSettingsRequest[length];
      case 11: return new GoogleMapOptions[length];
      case 12: return new CameraPosition[length];
      case 13: return new ProductType[length];
      case 14: return new HeatmapPoint[length];
      case 15: return new BikeStationTabFragment[length];
      case 16: return new TileOverlayOptions[length];
      case 17: return new LimitBackClickListener[length];
      case 18: return new MarkerOptions[length];
      case 19: return new LatLngBounds[length];
      case 20: return new LatLng[length];
      case 21: return new IconTitle[length];
      case 22: return new ActivityExtras[length];
      case 23: return new CancelClickListener[length];
      case 24: return new BrowserPresenter[length];
      case 25: return new LocationUpdateCallback[length];
      case 26: return new StreetViewPanoramaCamera[length];
      case 27: return new MapsFragment[length];
      case 28: return new RouteSegment[length];
      default: return new BundleHolder[length];
    }
  }

}
