package cn.com.zentavik.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shared background executors. Each is a cached pool, because many tasks block on device
 * sockets for a long time (a LAN sweep runs ~250 connects at once). schedule() may be shut down
 * by a caller to stop an upload; the next schedule() then starts a new pool.
 */
class AppExecutors private constructor() {

    private val diskIO: ExecutorService = Executors.newCachedThreadPool()
    private val localNetWorkIO: ExecutorService = Executors.newCachedThreadPool()
    private var schedule: ExecutorService = Executors.newCachedThreadPool()

    /** File work and short device exchanges. */
    fun diskIO(): ExecutorService = diskIO

    /** Connections to devices on the local network. */
    fun localNetWorkIO(): ExecutorService = localNetWorkIO

    /** Long-running device and upload tasks; replaced by a new pool after shutdown(). */
    @Synchronized
    fun schedule(): ExecutorService {
        if (schedule.isShutdown) schedule = Executors.newCachedThreadPool()
        return schedule
    }

    companion object {
        private val appExecutors by lazy { AppExecutors() }

        /** The single AppExecutors. */
        @JvmStatic
        fun getInstance(): AppExecutors = appExecutors
    }
}
