package app.sync

import app.sync2.CloudDataSync
import app.sync2.SyncBase
import app.sync2.SyncResult

/** The sync job of the user's data: merges the local data with the copy in the cloud. */
class DataSyncTask : SyncBase() {
    override suspend fun syncData(): SyncResult = CloudDataSync(context).syncData()
}
