/*
 * Runs a suspend request on a background scope, both on a repeating timer and on demand, and
 * merges both into one result flow. startTimer loops through onTimerTick while the caller's
 * condition holds. forceUpdate runs the request at once, except that user refreshes are spaced at
 * least ten seconds apart by deferring them. Both paths share the cache and the timestamps: a
 * forced request pushes back the next timer request, and a TooManyRequestsException blocks both
 * paths until its delay ends. resultFlow turns the two state flows, plus the cache, into one
 * state.
 */
package ru.zalnotia.gr.driver.utils

import android.util.Log
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource

class TimerObservingData<T>(
   private val delayInMilliseconds: Long = DEFAULT_DELAY,
   private val request: suspend () -> T,
) {

   companion object {
      /**
       * Timer period in milliseconds, so sixty seconds.
       */
      const val DEFAULT_DELAY = 60_000L
      /**
       * Minimum gap in seconds between two user refreshes that actually send a request.
       */
      const val REFRESHED_BY_USER_DELAY_IN_SECONDS = 10L
   }

   /**
    * stopTimer cancels this scope's children, which covers both the timer loop and a pending
    * deferred user refresh.
    */
   private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

   private val timerFlow = MutableStateFlow<LoadingState<T>>(LoadingState.Loading)

   /**
    * Null means no forced result is pending; a successful timer tick sets it back to null so the
    * newer timer result takes priority.
    */
   private val _forceFlow = MutableStateFlow<LoadingState<T>?>(null)
   private val forceFlow: StateFlow<LoadingState<T>?> get() = _forceFlow

   /**
    * Last successful result from either path; null only at start or after clear.
    */
   private var cache: T? = null

   private var lastForceRequestTime: LocalDateTime? = null
   private var lastRefreshedByUserTime: LocalDateTime? = null
   /**
    * Until this moment both the timer and forceUpdate skip sending requests.
    */
   private var stopSendingRequestTime: LocalDateTime? = null

   private var isWorking = false

   private var delayedRefreshedByUserUpdateJob: Job? = null

   // A successful forced result wins, then a successful timer result, then the cached value marked as stale
   val resultFlow: Flow<LoadingState<T>> = combineTransform(timerFlow, forceFlow) { timerState, forceState ->
      val combinedResult = when {
         forceState is LoadingState.Success -> forceState
         timerState is LoadingState.Success -> timerState
         // Reached when neither flow holds Success, so after one good load any later error or
         // loading state still shows the last data.
         cache != null -> LoadingState.Success(cache!!, true)
         timerState is LoadingState.Error && forceState == null -> timerState
         timerState is LoadingState.Loading && forceState == null -> LoadingState.Loading
         timerState is LoadingState.Loading && forceState is LoadingState.Loading -> LoadingState.Loading
         else -> timerState
      }
      Log.d("updateOrdersFlow", "combine result: $combinedResult")
      emit(combinedResult)
   }

   /**
    * Returns how long the timer loop should wait before its next tick.
    */
   private suspend fun onTimerTick(): OnTimerTickResult {
      stopSendingRequestTime?.let {
         if (LocalDateTime.now().isBefore(it))
            return OnTimerTickResult(delayInMilliseconds)
      }

      // The body runs at most once: it either returns the remaining wait or breaks out to send the
      // request.
      loop@ while (true) {

         lastForceRequestTime?.let { lastRequestTime ->
            val now = LocalDateTime.now()
            val nextRequestTime = lastRequestTime.plus(delayInMilliseconds, ChronoUnit.MILLIS)

            // With a 60000 ms period and a forced request 20 s ago, this returns about 40000, so
            // the timer waits out the rest of the period instead of repeating the request.
            if (nextRequestTime.isAfter(now)) {
               val remainingTimeInMillis = ChronoUnit.MILLIS.between(now, nextRequestTime)
               return OnTimerTickResult(remainingTimeInMillis)
            } else {
               return@let null
            }
         } ?: break@loop
      }

      timerFlow.value = try {
         val result = request()
         cache = result
         _forceFlow.value = null
         LoadingState.Success(result)
      } catch (error: RemoteDataSource.TooManyRequestsException) {
         stopSendingRequestTime = LocalDateTime.now().plusSeconds(error.delayTimeInSeconds)
         LoadingState.Error(error)
      } catch (error: CancellationException) {
         throw error
      } catch (error: Exception) {
         Crashlytics.recordException(error)
         LoadingState.Error(error)
      }

      return OnTimerTickResult(delayInMilliseconds)
   }

   suspend fun forceUpdate(refreshedByUser: Boolean) {
      Log.d("forceUpdate", "start force update. Now: ${LocalDateTime.now()}")
      Log.d("forceUpdate", "refreshedByUser: $refreshedByUser")

      stopSendingRequestTime?.let {
         if (LocalDateTime.now().isBefore(it)) return
      }

      // A previous forced error is replaced by Loading while this new attempt runs.
      if (_forceFlow.value is LoadingState.Error) _forceFlow.value = LoadingState.Loading

      try {
         if (refreshedByUser) {
            Log.d("forceUpdate", "lastRefreshedByUserTime: $lastRefreshedByUserTime")
            lastRefreshedByUserTime?.let { lastTime ->
               val currentTime = LocalDateTime.now()
               val timePast = ChronoUnit.SECONDS.between(lastTime, currentTime)
               Log.d("forceUpdate", "timePast: $timePast")

               when {
                  // SECONDS.between truncates. Refreshing 4 s after the last one schedules a
                  // deferred update in 6 s, and exactly 10 s gives a deferral of 0 s.
                  timePast > REFRESHED_BY_USER_DELAY_IN_SECONDS -> doRefreshedByUserUpdate()
                  else -> {
                     val newDelayInSeconds = REFRESHED_BY_USER_DELAY_IN_SECONDS - timePast
                     doDelayedRefreshedByUserUpdate(newDelayInSeconds)
                  }
               }
            } ?: doRefreshedByUserUpdate()
         } else {

            // Non-user forced updates are never throttled, but they still push back the timer
            // through lastForceRequestTime.
            val result = request()
            Log.d("updateOrdersFlow", "force update ok: $result")
            cache = result
            _forceFlow.value = LoadingState.Success(result)
            lastForceRequestTime = LocalDateTime.now()
         }
      } catch (error: RemoteDataSource.TooManyRequestsException) {
         stopSendingRequestTime = LocalDateTime.now().plusSeconds(error.delayTimeInSeconds)
         Crashlytics.recordException(error)
         _forceFlow.value = LoadingState.Error(error)
      } catch (error: Exception) {
         Crashlytics.recordException(error)
         Log.d("updateOrdersFlow", "force update error: $error")
         _forceFlow.value = LoadingState.Error(error)
      }
   }

   private fun doDelayedRefreshedByUserUpdate(delayTimeInSeconds: Long) {
      Log.d("forceUpdate", "start doDelayedRefreshedByUserUpdate()")
      Log.d("forceUpdate", "delayedRefreshedByUserUpdateJob?.isActive ${delayedRefreshedByUserUpdateJob?.isActive}")
      // Only one deferred refresh is pending at a time, so extra taps inside the window merge into
      // it.
      if (delayedRefreshedByUserUpdateJob?.isActive == true) return
      // Runs in this class's own scope, so the calling forceUpdate returns before the request is
      // sent.
      delayedRefreshedByUserUpdateJob = scope.launch {
         Log.d("forceUpdate", "start new delayed job. DelayTime: $delayTimeInSeconds")
         delay(delayTimeInSeconds * 1_000)
         Log.d("forceUpdate", "delay finished")
         try {
            doRefreshedByUserUpdate()
         } catch (error: RemoteDataSource.TooManyRequestsException) {
            stopSendingRequestTime = LocalDateTime.now().plusSeconds(error.delayTimeInSeconds)
            Crashlytics.recordException(error)
            _forceFlow.value = LoadingState.Error(error)
         } catch (error: CancellationException) {
            throw error
         } catch (error: Exception) {
            Crashlytics.recordException(error)
            _forceFlow.value = LoadingState.Error(error)
         }
      }
   }

   /**
    * Exceptions from request propagate, and each caller turns them into an Error state.
    */
   private suspend fun doRefreshedByUserUpdate() {
      Log.d("forceUpdate", "start doRefreshedByUserUpdate()")
      val result = request()
      Log.d("forceUpdate", "result ok")
      cache = result
      _forceFlow.value = LoadingState.Success(result)
      // Both timestamps restart, which resets the user throttle and postpones the next timer tick.
      lastRefreshedByUserTime = LocalDateTime.now()
      Log.d("forceUpdate", "new lastRefreshedByUserTime: $lastRefreshedByUserTime")
      lastForceRequestTime = LocalDateTime.now()
   }

   /**
    * Launches the suspend forceUpdate in the caller's scope and returns immediately.
    */
   fun forceUpdate(scope: CoroutineScope, refreshedByUser: Boolean) {
      scope.launch {
         forceUpdate(refreshedByUser)
      }
   }

   /**
    * Resets all published state and the cache but leaves the timer running.
    */
   fun clear() {
      cache = null
      timerFlow.value = LoadingState.Loading
      _forceFlow.value = null
   }

   fun startTimer(condition: () -> Boolean) {
      // A second call while the timer is running is ignored.
      if (isWorking) return
      isWorking = true
      scope.launch {
         while (isWorking) {
            val delayTime = when {
               // When the condition is false, no request is sent but the loop keeps checking once
               // per full period.
               condition() -> onTimerTick().newDelay
               else -> delayInMilliseconds
            }
            delay(delayTime)
         }
      }
   }

   fun stopTimer() {
      isWorking = false
      // Only the children are cancelled, so the scope stays usable and startTimer can start a new
      // loop later.
      scope.coroutineContext.cancelChildren()
   }

   /**
    * Wait time in milliseconds before the next timer tick.
    */
   @JvmInline
   value class OnTimerTickResult(val newDelay: Long)
}
