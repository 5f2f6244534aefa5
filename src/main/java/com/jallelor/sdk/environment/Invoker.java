/*
 * Contract for an object exposing seven non-null accessors: the Android Context plus SDK objects
 * of types ServiceConfig, Config, Codecs, SampleReceiver, ByteData and FrameSinkBase, so callers
 * can reach each service through a single reference.
 */
package com.jallelor.sdk.environment;

import android.content.Context;

import com.jallelor.sdk.config.ServiceConfig;
import com.jallelor.sdk.crop.Config;
import com.jallelor.sdk.crop.FrameSinkBase;
import com.jallelor.sdk.crop.SampleReceiver;
import com.jallelor.sdk.float_.Codecs;
import com.jallelor.sdk.components.ByteData;

import org.jetbrains.annotations.NotNull;

public interface Invoker {
	@NotNull Context getContext();
	@NotNull ServiceConfig getSettings();
	@NotNull Config getNetwork();
	@NotNull Codecs getSession();
	@NotNull SampleReceiver getStorage();
	@NotNull ByteData getCrypto();
	@NotNull FrameSinkBase getTracker();
}
