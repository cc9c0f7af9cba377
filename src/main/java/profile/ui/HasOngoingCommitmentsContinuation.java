/*
 * Suspension frame for AccountViewModel.hasOngoingAppNotInstallCommitments. It keeps the view
 * model, the last result and a state label. Resuming calls that method again with this same frame.
 */
package profile.ui;

import io.discipline.app.ui.screens.profile.AccountViewModel;

import org.jetbrains.annotations.NotNull;

import coroutine.continuation.ContinuationCallback;

import coroutine.ContinuationFrame;
import coroutine.DebugInfo;

@DebugInfo(c="io.discipline.app.ui.screens.profile.AccountViewModel",
    f="AccountViewModel.kt",l={99, 100},
    m="hasOngoingAppNotInstallCommitments")
public final class HasOngoingCommitmentsContinuation extends ContinuationFrame
{
    public HasOngoingCommitmentsContinuation(AccountViewModel accountViewModel,
            ContinuationCallback<? super HasOngoingCommitmentsContinuation> callback)
    {
        super(callback);
        this.viewModel=accountViewModel;
    }

    public Object result;
    public int label;
    public final AccountViewModel viewModel;

    @Override
    public final Object invokeSuspend(@NotNull Object result)
    {
        this.result=result;
        // Sets the sign bit of label and leaves its lower state bits as they were, before the
        // frame is passed back to the method.
        this.label|=Integer.MIN_VALUE;
        return AccountViewModel.hasOngoingAppNotInstallCommitments(this.viewModel, this);
    }
}
