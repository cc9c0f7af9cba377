/*
 * Runs one commitment status check as WorkManager background work. doWork passes its context,
 * repository and checker to CommitmentStatusCheckingService.checkStatuses.
 */
package io.discipline.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import commitment.check.CommitmentStatusChecker
import io.discipline.app.service.CommitmentStatusCheckingService
import app.repository.CommitmentRepository

class UpdateCommitmentStatusWorker(
    private val context: Context,
    params: WorkerParameters,
    private val commitmentRepository: CommitmentRepository,
    private val commitmentStatusChecker: CommitmentStatusChecker
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        CommitmentStatusCheckingService.checkStatuses(
            context,
            commitmentRepository,
            commitmentStatusChecker
        )

        // Success is reported whenever checkStatuses returns without throwing; this worker never
        // returns a retry or failure result.
        return Result.success()
    }

    /**
     * Defers to CoroutineWorker's default foreground info.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return super.getForegroundInfo()
    }
}
