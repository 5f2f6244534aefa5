/*
 * Lists the problems of the stored bike project and, when one is tapped, opens
 * ReportProblemsActivity for it. onCreate builds the dependencies, fills the title and description
 * from the screen-language entry for "REPORTED_PROBLEM", and hands the project's problems to an
 * OptionAdapter with this activity as item listener. It also reads the projectId extra.
 * onItemSelected then sends the tapped Problem and that projectId through the reportProblem
 * launcher.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import activity.StartIntentContract
import app.adapter.OptionAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import binding.ActivityProblemsBinding
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import app.integration.CacheFactory
import callbacks.DialogClickListener
import config.AppConfig
import app.di.DependencyModule
import app.keys.NoticeType
import listeners.ItemClickListener
import app.prefs.PreferenceStore
import app.clicks.ProblemsClickListener

class ProblemsActivity : BaseActivity(), ItemClickListener<Any> {

    private lateinit var binding: ActivityProblemsBinding
    private val requestCode: Int = 110
    private var list: MutableList<out Parcelable> = mutableListOf()
    private var projectId: String = ""
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Registering as a field initializer puts the launcher in place before the activity reaches
     * STARTED, as the Activity Result API requires; results go to the DialogClickListener built
     * with this activity.
     */
    private val reportProblem = registerForActivityResult(
        StartIntentContract(0),
        DialogClickListener(this, 1),
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onItemSelected(
        view: View,
        element: Any,
    ) {
        // The cast assumes the adapter passes only Problem elements; any other type throws
        // ClassCastException.
        val problem = element as Problem
        val intent =
            Intent(this, ReportProblemsActivity::class.java).apply {
                putExtra("problem", problem)
                putExtra("projectId", projectId)
            }
        // projectId is read at tap time, so it holds what onCreate took from the intent, or the
        // empty string when there was no extra.
        reportProblem.launch(intent)
    }

    override fun onItemDeselected(
        view: View,
        element: Parcelable,
    ) {
        element as Problem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProblemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val dependencies = DependencyModule.builder()
            .setAppCache(CacheFactory(8))
            .setContext(AppConfig(this, false))
            .build()

        dependencies.let { dependencyManager ->
            appPreferenceHelper = dependencyManager.provideNotificationHelper()

            // The first entry whose screen is "REPORTED_PROBLEM" wins; with a null list or no
            // match, the title and description keep the layout's text.
            val screenLanguagesEnum =
                appPreferenceHelper.screenLanguages?.firstOrNull { (it as ScreenLanguages?)?.screen == "REPORTED_PROBLEM" } as ScreenLanguages?
            screenLanguagesEnum?.let {
                binding.tvTitle.text = it.title
                binding.tvDescription.text = it.description
            }
        }

        binding.btnContinue.setOnClickListener(ProblemsClickListener(this, 0))

        // appPreferenceHelper is only assigned in the let block above, so this must stay after it;
        // the problems are copied into a new ArrayList for the adapter.
        val optionAdapter =
            OptionAdapter(
                ArrayList(appPreferenceHelper.bikeProject.problems),
                this,
                this,
                1,
            )
        binding.rvList.adapter = optionAdapter

        binding.btnBack.setOnClickListener(ProblemsClickListener(this, 1))

        if (intent.hasExtra("projectId")) {
            projectId = "${intent.getStringExtra("projectId")}"
        }

        binding.rvList.run {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }
}
