/*
 * Two instances built on the same IntRef and ObjectRef pass the choice along: the row instance
 * writes the index and the project id, and the OK instance reads the id. kind alone picks the
 * branch in onClick.
 */
package app.payment2

import android.content.DialogInterface
import android.os.Bundle
import app.dradalix.HomeMenuFragment
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import kotlin.jvm.internal.Ref

/**
 * The home menu's project choice before a problem report (option 7, bikes flavor). A row of the
 * list (the three-argument form) records the index and the project's id; the dialog's OK (kind 4)
 * opens the problem screen with the chosen project's id as its "projectId" extra.
 */
class ConfirmTicketClickListener : DialogInterface.OnClickListener {
    val selectIndex: Ref.IntRef
    val selectedProject: Ref.ObjectRef<String?>
    val fragment: HomeMenuFragment?
    val projects: List<Project>?
    val kind: Int

    constructor(selectIndex: Ref.IntRef, selectedProject: Ref.ObjectRef<String?>, fragment: HomeMenuFragment, kind: Int) {
        this.selectIndex = selectIndex
        this.selectedProject = selectedProject
        this.fragment = fragment
        this.projects = null
        this.kind = kind
    }

    /**
     * The list-row form: kind is 0 and fragment is null, so onClick always takes the else branch.
     */
    constructor(selectedProject: Ref.ObjectRef<String?>, projects: List<Project>?, selectIndex: Ref.IntRef) {
        this.selectIndex = selectIndex
        this.selectedProject = selectedProject
        this.fragment = null
        this.projects = projects
        this.kind = 0
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            4 -> {
                val bundle = Bundle()
                // If no row was clicked first, element holds whatever the Ref started with,
                // possibly null.
                bundle.putString("projectId", selectedProject.element)
                fragment!!.openActivity(bundle, ProblemsActivity::class.java)
            }
            else -> {
                selectIndex.element = which
                // An index outside the list, or a null list, stores null instead of throwing. For
                // example, which = 2 on a two-project list gives null.
                selectedProject.element = projects?.getOrNull(which)?.projectId?.toString()
            }
        }
    }
}
