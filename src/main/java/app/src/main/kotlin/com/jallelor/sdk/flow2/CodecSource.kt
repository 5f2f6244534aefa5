package com.jallelor.sdk.flow2

import androidx.appcompat.app.AppCompatActivity
import com.jallelor.sdk.crop.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r9.V_2

open class CodecSource : AppCompatActivity(), CoroutineScope {

    // When set, the next onPause leaves the state as it is instead of emitting Idle.
    private var suppressIdleOnPause = false

    companion object

    public override fun onPause() {
        // No Idle is emitted when the activity is finishing.
        if (!isFinishing && !suppressIdleOnPause) {
            launch(V_2.b) {
                volatileState.stateFlow().emit(Outcome.Idle)
            }
        }
        // The flag is one-shot: clearing it here means only the next pause skips emitting Idle.
        suppressIdleOnPause = false
        super.onPause()
        animator.onPause()
    }

    public override fun onResume() {
        super.onResume()
        preResume()
        animator.onResume()
        postResume()
    }
}
