/*
 * Resumes a suspended coroutine continuation from either a network call callback or a Play
 * services Task completion. Successful responses and task results resume with the value. Network
 * failures, unsuccessful HTTP responses and task exceptions resume with an ApiFailure wrapping the
 * cause, while a cancelled task with no exception cancels the continuation instead.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskContinuationBridge implements ResponseCallback, OnCompleteListener {
    public final CancellableContinuation continuation;

    public TaskContinuationBridge(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call2 call, Throwable t) {
        ApiFailure failure = new ApiFailure(t);
        continuation.resumeWith(failure);
    }

    @Override
    public void onResponse(Call2 c, ApiResponse response) {
        boolean success = response.meta.successful;
        
        if (success) {
            continuation.resumeWith(response.body);
        } else {
            HttpException httpError = new HttpException(response);
            ApiFailure failure = new ApiFailure(httpError);
            continuation.resumeWith(failure);
        }
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        
        // The exception is checked first, so a task carrying an exception reports failure even if
        // it is also cancelled.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null); 
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            ApiFailure failure = new ApiFailure(exception);
            continuation.resumeWith(failure);
        }
    }
}
