/*
 * Builds a ConfigRepository from a remote data source over the shared SdkState requester and file
 * storage over the stored context.
 */
package app.sdk

import app.config.ConfigRepository
import app.data.FileStorage
import app.data.RemoteConfigDataSource
import app.data.StorageHolder
import app.sdk.SdkState.getContext
import app.sdk.SdkState.requester

class ConfigRepositoryProvider : () -> ConfigRepository {

    override fun invoke(): ConfigRepository {
        return ConfigRepository(
            RemoteConfigDataSource(requester),
            StorageHolder(FileStorage(getContext()))
        )
    }
}
