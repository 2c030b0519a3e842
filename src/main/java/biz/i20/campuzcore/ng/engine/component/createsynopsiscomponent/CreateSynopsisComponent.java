/*
 * Drives a screen that lets the user record a timed segment of the current stream and send likes
 * to it. Stream updates from the repository pass through handleActsResult into bindAct, which
 * picks the stream shown, enables the like buttons and sets the status. updateStatus then swaps
 * the visible Lottie animation and, for the cooldown status, schedules the return to ACTIVE.
 * Clicks on the animations go through observeSelection to start or stop a recording.
 * startRecording and stopRecording share recordStartTime, recordAct, idle and recordState, which
 * also drive the ten-minute progress and clock streams. onCreateView must run before the rest,
 * since updateStatus, setButtonsEnabled and startCountdown read the binding it inflates.
 */
package biz.i20.campuzcore.ng.engine.component.createsynopsiscomponent;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.navigation.ActionFactory;
import analytics.Analytics;
import app.zalvero.api.ApiManager;
import app.zalvero.api.ZalveroApi;
import app.base.BaseComponent;
import app.component2.Component;
import app.core.NetworkTime;
import app.core.PlatformSettings;
import databinding.ComponentSynopsisCreateBinding;
import dialog.LoadingDialog;
import base.AuthResponse;
import user.UserInfo;
import app.zalvero.ErrorReporter;
import app.streams.Stream;
import app.streams.EventsInfo;
import model.ComponentModel;
import navigation.Navigator;
import observable.ObservableInteger;
import observable.ObservableString;
import recorder.SynopsisRecorder;
import app.events.EventStreamRepository;
import app.events.MaybeModel;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import stream.ActListFilter;
import stream.BackgroundRecording;
import synopsis.Synopsis;

import biz.i20.campuzcore.util.Foreground;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Most subscriptions are passed to addDisposable so they end with the component; the separate
 * Disposable fields let a running wait or timer be cancelled before it is replaced.
 */
public class CreateSynopsisComponent extends BaseComponent {

    /**
     * Pattern comes from a string resource; showStartTime uses it for starts more than a day away.
     */
    private final DateFormat dateFormat = new SimpleDateFormat(getString(StringIds.act_start_far), Locale.getDefault());
    /**
     * Formats the remaining time before a start in startCountdown.
     */
    private final DateTimeFormatter todayFormatter = DateTimeFormatter.ofPattern(getString(StringIds.act_start_today));
    /**
     * Formats the elapsed recording time built in startTimers.
     */
    private final DateTimeFormatter timerFormatter = DateTimeFormatter.ofPattern(getString(StringIds.synopsis_timer_format));
    public ObservableString message = new ObservableString();
    public ObservableString startTimeText = new ObservableString();
    public ObservableString countdownText = new ObservableString();
    /**
     * CLOSED when idle and REC while recording; the change callback added in onCreateView shows
     * and blinks the record indicator.
     */
    public ObservableField<RecordState> recordState = new ObservableField<>(RecordState.CLOSED);
    /**
     * Recording progress as a percent of MAX_DURATION_SECONDS, from 0 to 100; its observer in
     * onCreateView ends the recording when it reaches the progress bar's maximum.
     */
    public ObservableInteger progress = new ObservableInteger(0);
    public ObservableBoolean timerVisible = new ObservableBoolean();
    public ObservableBoolean loading = new ObservableBoolean();
    /**
     * 600 seconds, the longest a recording can run before progress reaches 100.
     */
    public static final long MAX_DURATION_SECONDS = TimeUnit.MINUTES.toSeconds(10L);

    /**
     * This field and progressDisposable come from startTimers and are disposed in stopTimers.
     */
    private Disposable timerDisposable;
    private Disposable progressDisposable;
    private Disposable countdownDisposable;
    /**
     * Waits for a stream's start time; disposed at the top of every bindAct call.
     */
    private Disposable startDisposable;
    /**
     * Click subscription rebuilt by observeSelection; it is not passed to addDisposable.
     */
    private Disposable stateDisposable;
    /**
     * Each like emits 1 here; onCreateView samples it once per second, so at most one like request
     * per second reaches the API.
     */
    private final PublishSubject<Integer> likeSubject = PublishSubject.create();

    private final SynopsisRecorder recorder = new SynopsisRecorder();

    /**
     * Null until onCreateView inflates the layout.
     */
    private ComponentSynopsisCreateBinding binding;

    /**
     * While true, startRecording does nothing; it is cleared when bindAct sees a stream that is
     * neither finished nor not yet started, and when the cooldown ends or fails.
     */
    private boolean idle = true;

    /**
     * State of the current active stream
     *
     * @see SynopsisStatus
     */
    private SynopsisStatus status = SynopsisStatus.DISABLED;

    /**
     * The animation that is currently being played.
     */
    private LottieAnimationView currentAnimation;

    /**
     * The start time of the last recording.
     * <p>
     * Zero means no recording is currently active.
     */
    private long recordStartTime = 0;

    /**
     * The stream that is currently recording.
     */
    private Stream recordAct;

    /**
     * The stream that is currently displayed in the UI,
     * but may not be actively recording.
     */
    private Stream currentAct;

    /**
     * Set from the video streams model in onUserLoaded and passed to the broadcast action in
     * shareSynopsis; null until a value arrives.
     */
    private Synopsis userInfo;
    private LoadingDialog dialog;
    /**
     * Resolved once while the object is built, so getActivity must already return an activity at
     * construction.
     */
    private final int likeColor
            = ContextCompat.getColor(getActivity(), ColorIds.like_end_color);

    private final Foreground foreground = Foreground.Companion.getInstance();
    /**
     * Holds the paid and access program lists written by applySynopsis.
     */
    private final PlatformSettings selection = PlatformSettings.Companion.getInstance();
    /**
     * 86,400,000 ms.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Setting the observable also fires the indicator callback registered in onCreateView.
     */
    private void setRecordState(RecordState state) {
        this.recordState.set(state);
    }

    public enum RecordState {
        EMPTY, REC, CLOSED
    }

    /**
     * Possible internal states of the current's stream
     */
    public enum SynopsisStatus {
        /**
         * Stream is not running, a recording cannot be started
         */
        DISABLED,

        /**
         * Stream is running, a recording can be started
         */
        ACTIVE,

        /**
         * Shown after pushing the synopsis
         */
        PUSHED,

        /**
         * Stream is in cool down mode after a synopsis push,
         * until the cool down animation has finished.
         */
        IN_COOLDOWN,
    }

    /**
     * The foreground listener registered here is removed in onDestroyed.
     */
    public CreateSynopsisComponent(ComponentModel model, Component parent) {
        super(model, parent);

        this.foreground.addListener(foregroundListener);
    }

    /**
     * Hands an active recording to BackgroundRecording when the app leaves the foreground and
     * stops it when the app returns.
     */
    private final Foreground.ForegroundListener foregroundListener = new Foreground.ForegroundListener() {
            @Override
            public void onBecameForeground() {
                BackgroundRecording.stop();
            }

            @Override
            public void onBecameBackground() {
                // A positive start time marks an active recording, and startRecording sets
                // recordAct together with it.
                if (recordStartTime > 0) {

                    final int actId = recordAct.getId();
                    final String title = recordAct.getTitle();
                    BackgroundRecording.start(actId, recordStartTime, title);
                }
            }
        };

    /**
     * Logs the countdown failure and shows a generic warning to the user.
     */
    private void reportStartTimeTodayError(Throwable e) {
        Timber.e(new RuntimeException(CreateSynopsisComponent.class.getName()
                + " showStartTimeTodaySubscription", e));
        logWarning(StringIds.unknown_error_try_later, null);
    }

    /**
     * Inclusive, so ticks 0 through 600 pass, which is 601 emissions.
     */
    private static boolean isWithinLimit(Long tick) {
        return tick <= MAX_DURATION_SECONDS;
    }

    /**
     * Multiplies before dividing so integer math keeps precision: tick 300 gives 30000 / 600 = 50,
     * and tick 600 gives 100.
     */
    private static Integer toProgressPercent(Long tick) {
        return (int) (100 * tick / MAX_DURATION_SECONDS);
    }

    private void reportProgressError(Throwable e) {
        Timber.e(new RuntimeException(CreateSynopsisComponent.class.getName()
                + " createSynopsisProgressDisposable", e));
    }

    private void reportTimerError(Throwable e) {
        Timber.e(new RuntimeException(CreateSynopsisComponent.class.getName()
                + " createSynopsisTimerDisposable", e));
    }

    private static boolean hasResult(Response<?> s) {
        return s.body() != null;
    }

    /**
     * Makes act the current stream and sets the status from its state. A FINISHED stream clears
     * the repository's current stream and disables recording, a NOT_STARTED stream waits for its
     * start time, and any other state enables recording.
     */
    private Unit bindAct(Stream act) {
        EventStreamRepository streamRepository = EventStreamRepository.getInstance();
        // Cancels the wait set up for an earlier stream so that stream's start cannot begin a
        // countdown.
        if (startDisposable != null) {
            startDisposable.dispose();
        }
        currentAct = act;
        // Like buttons are enabled only for an IN_PROGRESS stream.
        setButtonsEnabled(act.getStatus() == Stream.EventStatus.IN_PROGRESS);
        if (act.getStatus() == Stream.EventStatus.FINISHED) {
            streamRepository.setCurrentStream(null);
            showMessageRes(StringIds.active_acts_is_empty);
            idle = true;
            timerVisible.set(false);
            // An active recording leaves the status at PUSHED, so this closes it when the stream
            // finishes.
            if (status == SynopsisStatus.PUSHED) {
                stopRecording();
            }
            updateStatus(SynopsisStatus.DISABLED);
        } else {
            streamRepository.setCurrentStream(act);
            showMessage(act.getTitle());
            if (act.getStatus() == Stream.EventStatus.NOT_STARTED) {
                idle = true;
                long startAt = act.getStartTime();
                // Milliseconds until the start on network time; a start already passed gives a
                // negative delay, which the branch below turns into 0.
                long delay = startAt - NetworkTime.getNetworkTime();
                updateStatus(SynopsisStatus.DISABLED);
                // A start more than one day away shows the absolute date and waits until one day
                // before the start. Anything closer sets the delay to 0, so the countdown starts at
                // once. For example, a start 3 hours away begins counting down immediately.
                if (delay > ONE_DAY_MILLIS) {
                    showStartTime(startAt);
                    delay -= ONE_DAY_MILLIS;
                } else {
                    delay = 0L;
                }
                // Fires onStartTimeReached on the main thread once the delay elapses.
                addDisposable(startDisposable =
                        Completable.complete()
                                .delay(delay, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        () -> onStartTimeReached(startAt),
                                        this::reportStartTimeError));
                // Ends any recording for a stream that has not started; with none active, it only
                // sets the state to CLOSED.
                stopRecording();

            } else {
                // A running stream hides the start timer and lets clicks start a recording.
                timerVisible.set(false);
                idle = false;
                updateStatus(SynopsisStatus.ACTIVE);
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Copies both program lists into the shared settings and, when paid programs exist, rebuilds
     * the click subscription.
     */
    private void applySynopsis(app.response.UserInfoResponse userInfo) {
        UserInfo.Profile profile = userInfo.getProfile();

        selection.setPayedPrograms(profile.getPayedPrograms());
        selection.setAccessPrograms(profile.getAccessPrograms());
        if (!selection.getPayedPrograms().isEmpty()) {
            observeSelection();
        }
    }

    /**
     * Opens the stream navigation action built from the values passed by stopRecording.
     */
    private void trackRecording(final int actId, final long start, final long end,
                                final String actTitle) {

        Navigator.open(getActivity(),
                ActionFactory.streamAction(actId, start, end, actTitle));
    }

    /**
     * Stores the status, plays and shows its animation and hides the one shown before. IN_COOLDOWN
     * also sets idle and schedules onCooldownFinished.
     */
    private void updateStatus(SynopsisStatus synopsisStatus) {
        status = synopsisStatus;

        final LottieAnimationView previous = currentAnimation;

        currentAnimation = getStatusAnimation(synopsisStatus);

        if (currentAnimation != null) {
            currentAnimation.playAnimation();
            currentAnimation.setVisibility(View.VISIBLE);
        } else {
            Timber.e("Unexpected status: %s", synopsisStatus);
        }

        // The same view comes back when the status does not change, as in onResume, and then it
        // stays visible.
        if (previous != currentAnimation) {
            // Hide the previous animation
            previous.setVisibility(View.INVISIBLE);
        }

        if (synopsisStatus == SynopsisStatus.IN_COOLDOWN) {
            idle = true;
            // The timer lasts as long as the cooldown animation in milliseconds, so ACTIVE returns
            // when the animation ends.
            addDisposable(io.reactivex.Observable.timer(
                    binding.cooldownAnimation.getDuration(),
                    TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCooldownFinished, this::reportCooldownError));
        }
    }

    /**
     * Turns both like buttons on or off together.
     */
    private void setButtonsEnabled(boolean enabled) {
        binding.likeButtonOne.setEnabled(enabled);
        binding.likeButtonTwo.setEnabled(enabled);
    }

    /**
     * Logs the failed like request and passes the error to ErrorReporter.
     */
    private void reportLikeError(Throwable e) {
        Timber.e(new RuntimeException(CreateSynopsisComponent.class.getName() + " like error", e));
        ErrorReporter.report(e);
    }

    /**
     * Inclusive, so a countdown of n seconds emits n + 1 values, ending at zero.
     */
    private static boolean isBeforeOrAt(final long endSeconds, final Long tick) {
        return tick <= endSeconds;
    }

    /**
     * Sends one like for the current stream through likeStream; the response is ignored and errors
     * are logged and reported.
     */
    private Disposable subscribeStartTime() {
        final int actId = currentAct.getId();

        return ZalveroApi.Companion.getInstance()
                .likeStream(actId)
                .subscribe(
                        this::ignoreEvent,
                        this::reportLikeError);
    }

    private void ignoreEvent(AuthResponse result) {
    }

    /**
     * Updates the banner when act is (not) running.
     *
     * @return the subscription
     */
    private Disposable subscribeActUpdates() {
        // Each EventsInfo emission goes to handleActsResult.
        return EventStreamRepository
                .getInstance().getEventsWithRefresh()
                .subscribe(this::handleActsResult, Timber::e);
    }

    /**
     * Only successful responses with a non-null body reach applySynopsis.
     */
    private Disposable subscribeSynopsisList() {
        return ApiManager.Companion.getInstance().getUserInfo()
                .filter(Response::isSuccessful)
                .filter(CreateSynopsisComponent::hasResult)
                .map(Response::body)
                .subscribe(this::applySynopsis, Timber::e);
    }

    /**
     * Binds the first stream left by the filter, or an empty Stream when none is left, so bindAct
     * runs in both cases and any dialog is dismissed.
     */
    private void handleActsResult(EventsInfo acts) {
        final List<Stream> currentActs = ActListFilter.INSTANCE.filterCurrentActs(acts);
        if (currentActs.size() != 0) {
            bindAct(currentActs.get(0));
            dismissDialog();
        } else {
            final Stream currentAct = Stream.Companion.empty();
            dismissDialog();
            bindAct(currentAct);
        }
    }

    /**
     * Falls back to ACTIVE so the screen does not stay stuck in cooldown when the timer fails.
     */
    private void reportCooldownError(Throwable e) {
        Timber.e(new RuntimeException(CreateSynopsisComponent.class.getName()
                + " coolDownAnimationTimer", e));
        idle = false;
        updateStatus(SynopsisStatus.ACTIVE);
    }

    private void showStartTime(final long startTime) {
        timerVisible.set(true);
        startTimeText.set(dateFormat.format(new Date(startTime)));
    }

    /**
     * Counts down to startTime once per second. The gap from now is added to today's midnight so
     * the formatter shows the remaining time as a clock time. For a start 3 h 5 min away,
     * todayStart is 03:05:00, tick n shows 03:05:00 minus n seconds, and the stream stops after
     * tick 11100. A start already passed gives negative seconds, so nothing is shown.
     */
    private void startCountdown(final long startTime) {
        timerVisible.set(true);
        // Replaces any earlier countdown so only one writes startTimeText.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        final LocalDateTime dateTime = LocalDateTime
                .ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault());
        final LocalDateTime nowDateTime = LocalDateTime
                .ofInstant(Instant.ofEpochMilli(NetworkTime.getNetworkTime()), ZoneId.systemDefault());
        final LocalDateTime todayZones = LocalDateTime
                .of(nowDateTime.toLocalDate(), LocalTime.MIDNIGHT);
        final Duration diff = Duration.between(nowDateTime, dateTime);
        final LocalDateTime todayStart = todayZones.plus(diff);
        final long seconds = diff.getSeconds();
        addDisposable(countdownDisposable = io.reactivex.Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .takeWhile(tick -> isBeforeOrAt(seconds, tick))
                .subscribeOn(Schedulers.computation())
                .map(todayStart::minusSeconds)
                .map(todayFormatter::format)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        startTimeText::set,
                        this::reportStartTimeTodayError));

        // Applies the timerVisible change to the views right away.
        binding.executePendingBindings();
    }

    private void onStartTimeReached(final long startTime) {
        startCountdown(startTime);
    }

    private void reportStartTimeError(Throwable e) {
        Timber.e(new RuntimeException(CreateSynopsisComponent.class.getName()
                + " showStartTimeSubscription", e));
        logWarning(StringIds.unknown_error_try_later, null);
    }

    /**
     * Does nothing while idle. Otherwise it stamps the start on network time, starts the timers,
     * switches to PUSHED, vibrates, starts the recorder and keeps the screen on.
     */
    private void startRecording() {
        if (!idle) {
            // Keeps the recorded stream fixed, so a later bindAct to another stream does not
            // change what this recording refers to.
            recordAct = currentAct;
            setRecordState(RecordState.REC);
            recordStartTime = NetworkTime.getNetworkTime();
            startTimers();
            updateStatus(SynopsisStatus.PUSHED);
            vibrate2();

            recorder.start(recordAct.getId());
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Maps each status to its animation view; onCreateView must have set binding.
     */
    private LottieAnimationView getStatusAnimation(SynopsisStatus synopsisStatus) {
        switch (synopsisStatus) {
            case ACTIVE:
                return binding.activeAnimation;
            case PUSHED:
                return binding.pushedAnimation;
            case DISABLED:
                return binding.disabledAnimation;
            case IN_COOLDOWN:
                return binding.cooldownAnimation;
            default:
                return null;
        }
    }

    private void vibrate2() {
        final Vibrator v = (Vibrator) getActivity()
                .getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrate for 300 milliseconds
        v.vibrate(300);
    }

    /**
     * The blink lasts until the recordState callback calls clearAnimation.
     */
    private void blinkView(View view) {
        Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(700); // duration - 700 milliseconds
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the view will fade back in
        view.startAnimation(animation);
    }

    /**
     * Clears the keep-screen-on flag in every case. Without an active REC recording, it only sets
     * the state to CLOSED.
     */
    private void stopRecording() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (recordStartTime == 0 || recordState.get() != RecordState.REC) {
            setRecordState(RecordState.CLOSED);
            return;
        }

        // The status is set through updateStatus, which switches to the cooldown animation and
        // starts the cooldown timer.
        updateStatus(SynopsisStatus.IN_COOLDOWN);

        idle = true;
        stopTimers();

        // Whole seconds on network time, so 90,500 ms gives 90 and anything under 1000 ms gives 0.
        long duration = TimeUnit.MILLISECONDS.toSeconds(NetworkTime.getNetworkTime() - recordStartTime);

        // Set duration to at least 1 second
        if (duration == 0) {
            duration = 1;
        }

        setRecordState(RecordState.CLOSED);

        // Navigation is skipped while the app is in the background.
        if (recordAct != null && !isAppInBackground()) {
            // The start is passed in seconds.
            trackRecording(recordAct.getId(),
                    TimeUnit.MILLISECONDS.toSeconds(recordStartTime),
                    duration,
                    recordAct.getTitle());
        }

        // A zero start time tells the foreground listener that no recording is active.
        recordStartTime = 0;
        recordAct = null;

        recorder.stop();
    }

    private boolean isAppInBackground() {
        return this.foreground.isInBackground();
    }

    /**
     * Runs for every progress value; reaching the bar's maximum ends the recording and vibrates
     * again.
     */
    private void onProgressReached(int maxProgress, Integer p) {
        if (p == maxProgress) {
            stopRecording();
            vibrate2();
        }
    }

    /**
     * Builds one per-second interval and shares it through publish and refCount, so the progress
     * and clock streams read the same tick, from 0 to 600.
     */
    private void startTimers() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        final io.reactivex.Observable<Long> c = io.reactivex.Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .takeWhile(CreateSynopsisComponent::isWithinLimit)
                .publish()
                .refCount();
        // Tick 300 sets progress to 50.
        progressDisposable = c
                .map(CreateSynopsisComponent::toProgressPercent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress::set, this::reportProgressError);
        // Treats the tick as seconds after midnight, so tick 75 becomes 00:01:15 before
        // formatting.
        timerDisposable = c
                .map(LocalTime.MIDNIGHT::plusSeconds)
                .map(timerFormatter::format)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countdownText::set, this::reportTimerError);

        addDisposable(progressDisposable);
        addDisposable(timerDisposable);
    }

    /**
     * Must follow startTimers, since both fields are read without a null check; setting progress
     * to 0 also calls onProgressReached with 0.
     */
    private void stopTimers() {
        timerDisposable.dispose();
        progressDisposable.dispose();
        progress.set(0);
    }

    /**
     * Shows a thumb on the first heart layout and queues one like for the sampled request stream.
     */
    private void playLikeHeartOne() {
        binding.heartLayoutOne.addHeart(likeColor, DrawableIds.ic_like_thumb_up,
                DrawableIds.ic_like_thumb_up);

        likeSubject.onNext(1);
    }

    /**
     * Same as playLikeHeartOne, but for the second layout.
     */
    private void playLikeHeartTwo() {
        binding.heartLayoutTwo.addHeart(likeColor, DrawableIds.ic_like_thumb_up,
                DrawableIds.ic_like_thumb_up);

        likeSubject.onNext(1);
    }

    /**
     * Each sampled like starts one like request that lasts as long as the component.
     */
    private void onTick(Integer p) {
        addDisposable(subscribeStartTime());

    }

    /**
     * loading mirrors whether the model holds a value, and the value is cast to Synopsis.
     */
    private void onUserLoaded(MaybeModel<?> maybeModel) {
        loading.set(maybeModel.hasValue());
        userInfo = (Synopsis) maybeModel.identity(null);
    }

    /**
     * Needs bindAct to have set currentAct first; userInfo may still be null.
     */
    public void shareSynopsis() {
        final int broadCastActId = currentAct.getId();
        final int userId = currentAct.getUserId();

        Navigator.open(getActivity(),
                ActionFactory.broadcastLiveAction(userInfo, broadCastActId, userId));

    }

    /**
     * Stops the timers and recorder directly instead of calling stopRecording, so no cooldown or
     * navigation follows; the background recording is stopped as well.
     */
    @Override
    public boolean onBackPressed() {
        if (recordState.get() == RecordState.REC) {
            stopTimers();
            recorder.stop();
        }
        recordStartTime = 0;

        BackgroundRecording.stop();
        return super.onBackPressed();
    }

    public void showMessageRes(int stringId) {
        showMessage(getString(stringId));
    }

    public void showMessage(String msg) {
        message.set(msg);
    }



    @Override
    public void onStart() {
        super.onStart();

        EventStreamRepository.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the current status animation.
        updateStatus(status);
    }

    /**
     * The binding must exist before observeSelection and updateStatus run, and currentAnimation is
     * set before the first updateStatus so it has a previous view to hide.
     */
    @Override
    public View onCreateView(Context context, ViewGroup viewGroup) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                LayoutIds.component_synopsis_create, viewGroup, false);

        binding.setComponent(this);

        observeSelection();
        // Fetches the program lists only when no paid programs are held yet.
        if (selection.getPayedPrograms().isEmpty()) {
            addDisposable(subscribeSynopsisList());
        }
        this.setRecordState(RecordState.CLOSED);

        addDisposable(subscribeActUpdates());

        binding.activeAnimation.setImageAssetsFolder("images");
        binding.pushedAnimation.setImageAssetsFolder("images");
        binding.cooldownAnimation.setImageAssetsFolder("images");
        binding.disabledAnimation.setImageAssetsFolder("images");

        // Gives updateStatus a non-null previous animation on its first call.
        this.currentAnimation = binding.activeAnimation;

        // Shows and blinks the indicator in REC and hides it in any other state.
        this.recordState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                final boolean record = recordState.get() == RecordState.REC;

                binding.recordIndicator.setVisibility(record ? View.VISIBLE : View.GONE);
                if (record) {
                    blinkView(binding.recordIndicator);
                } else {
                    binding.recordIndicator.clearAnimation();
                }
            }
        });

        updateStatus(SynopsisStatus.DISABLED);

        // Read once here, so every progress value is compared to the bar's maximum at creation.
        final int maxProgress = binding.progressBar.getMax();
        progress.observe(p -> onProgressReached(maxProgress, p));

        binding.likeButtonOne.getOnLikeListeners().add(() -> playLikeHeartOne());
        binding.likeButtonTwo.getOnLikeListeners().add(() -> playLikeHeartTwo());

        // sample emits the last like in each one-second window, so five taps in one second send
        // one request.
        addDisposable(
                likeSubject
                        .sample(1000, TimeUnit.MILLISECONDS).subscribe(this::onTick, Timber::e));
        Analytics.trackScreen("SCREEN_CREATE_FRAGMENT");
        final Stream act = EventStreamRepository.getInstance().getCurrentStream();

        // A stream the repository already holds is bound at once.
        if (act != null) {
            bindAct(act);
        }
        addDisposable(EventStreamRepository.getInstance().getVideoStreams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserLoaded, Timber::e));
        return binding.getRoot();
    }

    /**
     * An active recording ends when the screen pauses, which starts the cooldown and, in the
     * foreground, opens the stream action.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (recordState.get() == RecordState.REC) {
            stopRecording();
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Unregisters the listener added in the constructor.
        foreground.removeListener(foregroundListener);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Disposes the previous click subscription so clicks are not handled twice when applySynopsis
     * calls this again.
     */
    private void observeSelection() {
        if (stateDisposable != null) {
            stateDisposable.dispose();
        }
        // Each click on any of the four animations that passes the two status filters starts a
        // recording unless one is in the REC state, in which case it stops it.
        stateDisposable = io.reactivex.Observable.merge(
                RxView.clicks(binding.activeAnimation),
                RxView.clicks(binding.disabledAnimation),
                RxView.clicks(binding.cooldownAnimation),
                RxView.clicks(binding.pushedAnimation))
                .filter(tick -> status != SynopsisStatus.IN_COOLDOWN)
                .filter(tick -> status != SynopsisStatus.DISABLED)
                .map(tick -> recordState.get() != RecordState.REC)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordingToggled, Timber::e);
    }

    /**
     * true starts a recording and false stops the active one.
     */
    private void onRecordingToggled(Boolean doRecord) {
        if (doRecord) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    /**
     * Ignored when the status has already moved on, so a later bindAct is not overwritten by
     * ACTIVE.
     */
    private void onCooldownFinished(Long tick) {
        if (status != SynopsisStatus.IN_COOLDOWN) {
            return;
        }
        idle = false;
        updateStatus(SynopsisStatus.ACTIVE);
    }
}
