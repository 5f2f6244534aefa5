// Kinds 2 and 19 of app/clicks/ClickDispatchListener.kt, cut out word for word: no project code
// builds the listener with these kinds, app.handlers.PhoneCodeFragment is in no file, and
// com.jallelor.sdk.flow2.try_ is the capture SDK's, not in the tree.
import app.handlers.PhoneCodeFragment
import com.jallelor.sdk.flow2.try_

            2 -> {
                (target as PhoneCodeFragment).resendCode()
                return
            }

            19 -> {
                try_.w0(target as try_, view)
                return
            }

