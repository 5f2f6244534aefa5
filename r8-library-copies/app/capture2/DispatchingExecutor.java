// R8 copies of library internals cut out of DispatchingExecutor (no public counterpart; not compiled; see README).
// Blocks are verbatim, in file order, each after a comment with its first-commit line range in
// src/main/java/app/capture2/DispatchingExecutor.java. Blocks marked "project-looking" are code whose classes are absent from the tree
// and that nothing constructs (see /work/notes/dropped-vmph.txt).

// imports that the cut code used
import app.worker.WorkerHost;
import app.ui.binding.DialogLayoutBinding;
import android.os.Handler;

// lines 41-46
            case 1:
                ((WorkerHost) this.delegate).getWorker().post(runnable);
                /**
                 * Mode 1 hands the runnable to the WorkerHost delegate's worker and returns
                 * without running it on the calling thread.
                 */
                return;
            /**
             * Every other mode treats delegate as a DialogLayoutBinding and posts to its handler,
             * so the cast throws if delegate holds another type.
             */
            default:
                ((Handler) ((DialogLayoutBinding) this.delegate).handler).post(runnable);
                return;
