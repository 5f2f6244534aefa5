/*
 * Enumerates the device's cameras through either the legacy android.hardware.Camera API or
 * camera2, picks a CameraRecorder kind from camera2's reported hardware level, and opens a session
 * or controller for a chosen camera config. Each entry point packs its arguments into an Object
 * array and calls dispatch with two integer keys whose sum selects the worker: 0 builds the
 * Camera1 list, 1 maps a lens facing, 2 builds the camera2 list, 3 detects the hardware level, 4
 * picks a list by configured API, and 5 creates the session. Workers read their arguments by fixed
 * array position, and the calling instance sits at index 0 where it is passed. The workers also
 * update the static flowState and flowShadow counters, which are shared by every instance and are
 * not part of any returned result.
 */
package com.jallelor.sdk.cameray;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;


import java.util.ArrayList;

/**
 * The default implementation of {@link CameraFactory}
 */
public class CameraEnumerator implements CameraFactory {

    // Running counters mixed on every path; their parity guards trap branches
    private static int flowState = 1;
    private static int flowShadow;

    /**
     * Keys sum to 1, so this runs toLensFacing; the facing value doubles as the salt, which the
     * selector ignores.
     */
    private static LensFacing lensFacingFor(int facing) {
        return (LensFacing) dispatch(new Object[]{facing}, -1719822054, 1719822055, facing);
    }

    @Override
    public final CameraSpecs getCameraList(Context context, CameraApi configuredApi) {
        // Keys sum to 4, so this runs buildCameraList, which reads the context at args[1] and the
        // API at args[2]; the identity hash only feeds the salt.
        return (CameraSpecs) dispatch(new Object[]{this, context, configuredApi}, 1278125764, -1278125760,
                System.identityHashCode(this));
    }

    @Override
    public final CameraController getCameraSession(Context context, CameraConfig config, CameraController.Callback callback,
                                                   SizeChooser sizeChooser, CameraExposureSource exposureSource) {
        // Keys sum to 5, so this runs createCameraSession, which reads args[1] through args[5] in
        // this order.
        return (CameraController) dispatch(new Object[]{this, context, config, callback, sizeChooser, exposureSource},
                299838981, -299838976, System.identityHashCode(this));
    }

    private static CameraSpecs getCamera1List() {
        // Keys sum to 0, so this runs buildCamera1List; the array is empty because that worker
        // reads no arguments.
        return (CameraSpecs) dispatch(new Object[0], 1076653866, -1076653866, (int) System.currentTimeMillis());
    }

    /**
     * Produces the getBestRecorder result: it builds the camera2 list, asks CameraSpecs.dispatch
     * for a config from it, then maps that camera's INFO_SUPPORTED_HARDWARE_LEVEL to a
     * CameraRecorder. A null config yields null, while a missing camera manager, a null level or
     * an unlisted level yields CAMERA1.
     */
    private static Object detectHardwareLevel(Object[] args) {
        try {
            Object[] specsArgs = new Object[1];
            Object[] contextArgs = new Object[1];
            Context context = (Context) args[1];
            contextArgs[0] = context;
            int state = flowState;
            flowShadow = ((state & ~0x3f | ~state & 0x3f) + ((state & 0x3f) << 1)) % 128;
            // The nested call runs first: buildCamera2List (keys sum to 2) builds the list, and
            // the assignment stores it in specsArgs[0] while the arguments are evaluated, so the
            // array is filled before CameraSpecs.dispatch reads it.
            CameraConfig camera = (CameraConfig) CameraSpecs.dispatch(specsArgs, 495464458, -495464455,
                    System.identityHashCode(specsArgs[0] = (CameraSpecs) dispatch(contextArgs, 1277392195, -1277392193,
                    (int) System.currentTimeMillis())));
            // With no config there is no camera id to query, so the caller receives null here
            // rather than the CAMERA1 fallback.
            if (camera == null) {
                int shadow = flowShadow;
                flowState = (((shadow ^ 0x2d | shadow & 0x2d) << 1) - (~shadow & 0x2d | shadow & ~0x2d)) % 128;
                return null;
            }
            CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
            if (cameraManager != null) {
                int managerShadow = flowShadow;
                int managerCommon = managerShadow & 0x69;
                int managerMixed = managerShadow ^ 0x69 | managerCommon;
                flowState = (((managerCommon | managerMixed) << 1) - (managerMixed ^ managerCommon)) % 128;
                Integer level;
                int levelValue = 0;
                try {
                    // camera.getName() is used as the camera2 id; a lookup that throws
                    // CameraAccessException or a RuntimeException, such as for an unknown id,
                    // lands in the catch below.
                    level = cameraManager.getCameraCharacteristics(camera.getName())
                            .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (level != null) {
                        int levelShadow = flowShadow;
                        int levelCommon = levelShadow & 0x4d;
                        int levelNext = levelCommon - ~(levelShadow ^ 0x4d | levelCommon) - 1;
                        flowState = levelNext % 128;
                        levelValue = level.intValue();
                        if (levelNext % 2 == 0) {
                            int trap = 71 / 0;
                        }
                    }
                } catch (CameraAccessException | RuntimeException e) {
                    e.printStackTrace();
                    // Lookup failures surface as CameraException2 with CAMERA_ERROR, and the outer
                    // catch passes that exception on unchanged.
                    throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage());
                }
                // The cases follow camera2's level constants: 0 LIMITED, 1 FULL, 2 LEGACY, 3
                // LEVEL_3, 4 EXTERNAL; for example, a device reporting 2 returns CAMERA2_LEGACY.
                if (level != null) {
                    switch (levelValue) {
                        case 0: {
                            CameraRecorder recorder = CameraRecorder.CAMERA2_LIMITED;
                            int value = flowState;
                            flowShadow = (((value | 0x3a) << 1) - (value ^ 0x3a) - 1) % 128;
                            return recorder;
                        }
                        case 1: {
                            CameraRecorder recorder = CameraRecorder.CAMERA2_FULL;
                            int value = flowState;
                            int sum = (value & 0x46) + (value | 0x46);
                            int next = ~sum + (sum << 1);
                            flowShadow = next % 128;
                            if (next % 2 != 0) {
                                int trap = 11 / 0;
                            }
                            return recorder;
                        }
                        case 2: {
                            CameraRecorder recorder = CameraRecorder.CAMERA2_LEGACY;
                            int value = flowState;
                            flowShadow = (((value ^ 0x19 | value & 0x19) << 1) - (~value & 0x19 | value & ~0x19)) % 128;
                            return recorder;
                        }
                        case 3: {
                            CameraRecorder recorder = CameraRecorder.CAMERA2_LEVEL3;
                            int value = flowState;
                            int common = value & 0x59;
                            int next = common + (value ^ 0x59 | common);
                            flowShadow = next % 128;
                            if (next % 2 != 0) {
                                int trap = 52 / 0;
                            }
                            return recorder;
                        }
                        case 4: {
                            CameraRecorder recorder = CameraRecorder.CAMERA2_EXTERNAL;
                            int value = flowShadow;
                            int common = value & 0x69;
                            int next = ((value | 0x69) & ~common) + (common << 1);
                            flowState = next % 128;
                            if (next % 2 == 0) {
                                throw null;
                            }
                            return recorder;
                        }
                        default:
                            break;
                    }
                }
                // A level outside 0 to 4 breaks out of the switch and reaches the CAMERA1 result
                // below, the same as a null level.
                int fallbackState = flowState;
                int fallbackMixed = fallbackState | 0x5d;
                flowShadow = ((fallbackMixed << 1) - (~-(~(fallbackState & 0x5d) & fallbackMixed)) - 1) % 128;
            }
            CameraRecorder recorder = CameraRecorder.CAMERA1;
            int lastState = flowState;
            int lastNext = (lastState & 0x17) - ~(lastState | 0x17) - 1;
            flowShadow = lastNext % 128;
            if (lastNext % 2 != 0) {
                int trap = 40 / 0;
            }
            return recorder;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves this method as is, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds CAMERA2 specs from the context at args[0]; a null camera manager gives a spec with an
     * empty list.
     */
    private static Object buildCamera2List(Object[] args) {
        try {
            int index = 0;
            Context context = (Context) args[0];
            ArrayList<CameraConfig> cameras = new ArrayList<>();
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
                if (cameraManager != null) {
                    int state = flowState;
                    int common = state & 0x7b;
                    flowShadow = (common + (state ^ 0x7b | common)) % 128;
                    String[] cameraIdList = cameraManager.getCameraIdList();
                    int length = cameraIdList.length;
                    int listState = flowState;
                    int listCommon = listState & 0x5b;
                    int listSum = (listState | 0x5b) & ~listCommon;
                    int listCarry = listCommon << 1;
                    flowShadow = ((listSum & listCarry) + (listSum | listCarry)) % 128;
                    while (index < length) {
                        int loopState = flowState;
                        int loopCommon = loopState & 0x19;
                        flowShadow = (loopCommon + (loopState ^ 0x19 | loopCommon)) % 128;
                        String cameraId = cameraIdList[index];
                        Integer facing = cameraManager.getCameraCharacteristics(cameraId)
                                .get(CameraCharacteristics.LENS_FACING);
                        // Cameras without a LENS_FACING value are skipped. The spec position is
                        // cameras.size(), not the loop index, so positions stay dense: ids "0",
                        // "1", "2" with "1" lacking facing give positions 0 and 1.
                        if (facing != null) {
                            Object[] facingArgs = new Object[1];
                            int facingValue = facing.intValue();
                            facingArgs[0] = facingValue;
                            // Keys sum to 1, routing to toLensFacing.
                            LensFacing lensFacing = (LensFacing) dispatch(facingArgs, -1719822054, 1719822055, facingValue);
                            cameras.add(new Camera2Spec(cameras.size(), lensFacing, cameraId));
                            int addedState = flowState;
                            int addedDiff = addedState ^ 0x35;
                            int addedDouble = (addedState & 0x35 | addedDiff) << 1;
                            int addedNegated = -addedDiff;
                            flowShadow = ((addedDouble & addedNegated) + (addedDouble | addedNegated)) % 128;
                        }
                        // These steps advance index by one: from 0, partial becomes 0 - 94 = -94,
                        // and index then becomes -94 + 95 = 1.
                        int low = index & ~0x5d;
                        int high = index ^ 0xffffffa2 | low;
                        int partial = ((low | high) << 1) - (high ^ low);
                        int partialCommon = partial & 0x5f;
                        index = ((partial ^ 0x5f | partialCommon) << 1) - ~-(~partialCommon & (partial | 0x5f)) - 1;
                        int stepShadow = flowShadow;
                        flowState = ((stepShadow ^ 9) - (~((stepShadow & 9) << 1)) - 1) % 128;
                    }
                }
                // The list is tagged CAMERA2 even when it is empty.
                CameraSpecs specs = new CameraSpecs(CameraApi.CAMERA2, cameras);
                int shadow = flowShadow;
                int doubled = (shadow | 0x71) << 1;
                int negated = -(shadow ^ 0x71);
                flowState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                return specs;
            } catch (CameraAccessException | RuntimeException e) {
                e.printStackTrace();
                throw new CameraException2(CameraException2.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Chooses the list for the configured API at args[2]; null, or any constant other than CAMERA1
     * or CAMERA2, returns null. The null check is needed because switching on a null enum throws
     * NullPointerException.
     */
    private static Object buildCameraList(Object[] args) {
        Context context = (Context) args[1];
        CameraApi configuredApi = (CameraApi) args[2];
        int next = flowState + 9;
        flowShadow = next % 128;
        if (next % 2 != 0) {
            int trap = 6 / 0;
        }
        if (configuredApi != null) {
            switch (configuredApi) {
                case CAMERA1: {
                    // Keys sum to 0, giving the legacy camera list.
                    CameraSpecs specs = (CameraSpecs) dispatch(new Object[0], 1076653866, -1076653866,
                            (int) System.currentTimeMillis());
                    int state = flowState;
                    int sum = (state & 1) + (state | 1);
                    flowShadow = sum % 128;
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    return specs;
                }
                case CAMERA2: {
                    // Keys sum to 2, giving the camera2 list for this context.
                    CameraSpecs specs = (CameraSpecs) dispatch(new Object[]{context}, 1277392195, -1277392193,
                            (int) System.currentTimeMillis());
                    int state = flowState;
                    flowShadow = (((state ^ 0x6f | state & 0x6f) << 1) - (~state & 0x6f | state & ~0x6f)) % 128;
                    return specs;
                }
                default:
                    break;
            }
        }
        int shadow = flowShadow;
        int sum = (shadow & 8) + (shadow | 8) - 1;
        flowState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 63 / 0;
        }
        return null;
    }

    /**
     * Maps a camera2 LENS_FACING number: 0 (front) gives FRONT, 2 (external) gives EXTERNAL, and
     * every other value, including 1 (back), gives BACK.
     */
    private static Object toLensFacing(Object[] args) {
        int facing = ((Number) args[0]).intValue();
        int state = flowState;
        int doubled = (state ^ 0x37 | state & 0x37) << 1;
        int negated = -(~state & 0x37 | state & ~0x37);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        flowShadow = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (facing != 0) {
            if (facing != 2) {
                LensFacing lensFacing = LensFacing.BACK;
                int backState = flowState;
                int backNext = ((backState | 0x56) << 1) - (backState ^ 0x56) - 1;
                flowShadow = backNext % 128;
                if (backNext % 2 != 0) {
                    throw null;
                }
                return lensFacing;
            }
            LensFacing lensFacing = LensFacing.EXTERNAL;
            int shadow = flowShadow;
            int any = shadow | 0x25;
            int doubledAny = any << 1;
            int negatedDiff = -(~(shadow & 0x25) & any);
            flowState = (((doubledAny | negatedDiff) << 1) - (negatedDiff ^ doubledAny)) % 128;
            return lensFacing;
        }
        LensFacing lensFacing = LensFacing.FRONT;
        flowState = (flowShadow + 5) % 128;
        return lensFacing;
    }

    /**
     * Builds CAMERA1 specs by querying indices 0 to getNumberOfCameras() - 1; with zero cameras
     * the loop never runs and the list is empty.
     */
    private static Object buildCamera1List(Object[] args) {
        ArrayList<CameraConfig> cameras = new ArrayList<>();
        int numberOfCameras = Camera.getNumberOfCameras();
        flowShadow = (flowState + 91) % 128;
        int index = 0;
        while (index < numberOfCameras) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            LensFacing lensFacing;
            // In the legacy API facing 0 is CAMERA_FACING_BACK; any other value, including 1, is
            // treated as FRONT.
            if (info.facing == 0) {
                int state = flowState;
                int next = ((state | 0x43) << 1) - (state ^ 0x43);
                flowShadow = next % 128;
                if (next % 2 != 0) {
                    lensFacing = LensFacing.BACK;
                    int trap = 92 / 0;
                } else {
                    lensFacing = LensFacing.BACK;
                }
                flowState = (flowShadow + 45) % 128;
            } else {
                lensFacing = LensFacing.FRONT;
                int shadow = flowShadow;
                int common = shadow & 0x17;
                flowState = (((shadow ^ 0x17 | common) << 1) - (~-((shadow | 0x17) & ~common)) - 1) % 128;
            }
            // The legacy hardware index is stored as the spec's position, so positions match the
            // ids passed to Camera.getCameraInfo.
            cameras.add(new Camera1Spec(index, lensFacing));
            int lowBit = index & 1;
            // Adds one to index: for index 1, lowBit is 1, (1 | 1) & ~1 is 0, and adding 2 * 1
            // gives 2.
            index = ((index | 1) & ~lowBit) - ~-(-(lowBit << 1)) - 1;
            int stepShadow = flowShadow;
            int stepCommon = stepShadow & 0x4d;
            int stepAny = stepShadow | 0x4d;
            flowState = ((stepCommon & stepAny) + (stepAny | stepCommon)) % 128;
        }
        CameraSpecs specs = new CameraSpecs(CameraApi.CAMERA1, cameras);
        int shadow = flowShadow;
        int sum = (shadow & 0x59) + (shadow | 0x59);
        flowState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 18 / 0;
        }
        return specs;
    }

    /**
     * Opens the selected camera. A CAMERA2 config gets a Camera2Session built from the config's
     * name and timestamp, and any other API gets a CameraController2 built from its orientation
     * and timestamp. A null config throws NullPointerException at getInfo.
     */
    private static Object createCameraSession(Object[] args) {
        Context context = (Context) args[1];
        CameraConfig config = (CameraConfig) args[2];
        CameraController.Callback callback = (CameraController.Callback) args[3];
        SizeChooser sizeChooser = (SizeChooser) args[4];
        CameraExposureSource exposureSource = (CameraExposureSource) args[5];
        int shadow = flowShadow;
        int common = shadow & 0x2d;
        flowState = (common + (shadow ^ 0x2d | common)) % 128;
        if (config.getInfo() == CameraApi.CAMERA2) {
            Camera2Session session = new Camera2Session(context, config.getName(), config.getTimestamp(), callback,
                    sizeChooser, exposureSource);
            int state = flowState;
            int sessionCommon = state & 0x59;
            flowShadow = (((state | 0x59) & ~sessionCommon) + (sessionCommon << 1)) % 128;
            return session;
        }
        CameraController2 controller = new CameraController2(config.getOrientation(), config.getTimestamp(), callback,
                sizeChooser, exposureSource);
        int controllerShadow = flowShadow;
        int next = (controllerShadow ^ 0x3d) + ((controllerShadow & 0x3d) << 1);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return controller;
    }

    private static CameraSpecs getCamera2List(Context context) {
        return (CameraSpecs) dispatch(new Object[]{context}, 1277392195, -1277392193, (int) System.currentTimeMillis());
    }

    // Routes to the implementation selected by the two keys
    public static Object dispatch(Object[] args, int first, int second, int salt) {
        // This bitwise mixing reduces to first + second, independent of salt: per bit, a bit set
        // in one key contributes 1 and a bit set in both contributes 2. For example, -980585085
        // and 980585088 give 3.
        int notFirst = ~first;
        int notSecond = ~second;
        int mask = ~salt | notFirst;
        int selector = (~(first | notSecond) | ~(second | mask)) * 241 + ((first | second) * -482
                + ((~mask | ~(notFirst | notSecond)) * -241 + (second * 242 + first * 483)));
        // Selector 1 runs toLensFacing, 2 buildCamera2List, 3 detectHardwareLevel, 4
        // buildCameraList, 5 createCameraSession, and any other value, including 0,
        // buildCamera1List.
        return selector != 1 ? selector != 2 ? selector != 3 ? selector != 4 ? selector != 5
                ? buildCamera1List(args) : createCameraSession(args) : buildCameraList(args)
                : detectHardwareLevel(args) : buildCamera2List(args) : toLensFacing(args);
    }

    @Override
    public final CameraRecorder getBestRecorder(Context context) {
        // Keys sum to 3, so this runs detectHardwareLevel, which reads the context at args[1].
        return (CameraRecorder) dispatch(new Object[]{this, context}, -980585085, 980585088,
                System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast performs no
        // runtime check and checked exceptions propagate unwrapped; the RuntimeException return
        // type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
