/*
 * Performs one splash step chosen by mode. Mode 0 blocks its thread for five seconds, then
 * refreshes the session with the stored imei. Any other mode with a stored user token clears the
 * handler queue and picks the next screen from the stored user's flags in a fixed order: terms,
 * card form, irregularity popup, selfie or main. Without a token it opens the introduction. Every
 * non-zero mode then disposes the session presenter and clears the info subscriptions.
 */
package app.startup

import android.os.Bundle
import app.config.RequestCodes
import app.feature.UiCompat
import app.ui.callback.CardFormViewModel
import app.ui.callback.TermsDialogFragment
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import io.reactivex.disposables.CompositeDisposable
import navigation.showScreen
import runnables.PendingTask

internal class SplashTask(private val activity: br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {

            0 -> {
                // Sleep blocks whichever thread runs this task for the full five seconds before
                // the refresh call.
                Thread.sleep(5000L)

                activity.presenterSession.refreshSession(activity.appPreferenceHelper.imei)
            }

            else -> {
                if (activity.appPreferenceHelper.userToken.isNotEmpty()) {
                    // Removes every callback still queued on the handler, including the delayed
                    // session task.
                    activity.handler.removeCallbacksAndMessages(null)

                    val preferences = activity.appPreferenceHelper
                    val user = preferences.user

                    // A null user, agreement or hasLegal skips all navigation and leaves the
                    // splash open; the same holds at each later let.
                    user?.legalAgreement?.hasLegal?.let {

                        if (it) {
                            activity.showScreen(TermsDialogFragment())

                        } else {

                            if (user?.checkTokenPopup?.hasCheck == true) {

                                // Reached only when no legal terms are pending and the token check
                                // flag is exactly true; null counts as false.
                                activity.showScreen(CardFormViewModel())

                            } else {

                                user?.irregularityPopup?.irregularity?.hasIrregularity?.let { irregular ->

                                    if (irregular) {
                                        activity.startForResult(IrregularityPopupActivity::class.java, 110)
                                    } else {

                                        // Only on these six flavors does the selfie flag matter;
                                        // if selfieCAF is null, nothing opens.
                                        if(UiCompat.isFlavorOne() || UiCompat.isFlavorTwo() || UiCompat.isFlavorThree()
                                            || UiCompat.isFlavorFour() || UiCompat.isFlavorFive() || UiCompat.isFlavorSix()){

                                            preferences.user?.selfieCAF?.let {

                                                // A true hasSelfie opens the selfie screen marked as
                                                // launched from splash; false or null goes to main
                                                // and finishes the splash.
                                                if(it.hasSelfie == true){
                                                    val bundle = Bundle()
                                                    bundle.putBoolean(RequestCodes.EXTRA_FROM_SPLASH, true)
                                                    activity.startWithBundleForResult(113, bundle, SelfieActivity::class.java)
                                                }
                                                else {
                                                    activity.startScreen(MainActivity::class.java)
                                                    activity.finish()
                                                }

                                            }

                                        } else {

                                            activity.startScreen(MainActivity::class.java)
                                            activity.finish()
                                        }

                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Both branches open the introduction screen and finish, so the outcome does
                    // not depend on this condition.
                    if (activity.appPreferenceHelper.user?.userToken != "0" &&
                        (activity.appPreferenceHelper.accessToken.isEmpty() ||
                        activity.appPreferenceHelper.userToken.isNotEmpty())) {

                        activity.startScreen(IntroductionActivity::class.java)
                        activity.finish()

                    } else {
                        activity.startScreen(IntroductionActivity::class.java)
                        activity.finish()
                    }
                }

                // Runs for every non-zero mode, whichever screen was chosen; the cast requires
                // presenterInfo.disposables to be a CompositeDisposable at runtime.
                activity.presenterSession.dispose()
                (activity.presenterInfo.disposables as CompositeDisposable).clear()
            }

        }
    }

}
