/*
 * Validates alarm input, turns it into an AlarmRequest, and runs the matching store through the
 * CloudRequestRunner. Each store gets a listener in the constructor, and that listener turns the
 * store's reply into a call on the caller's add, list or delete callback, wrapped in post. The
 * callbacks and the result publisher are set after construction through the setters. Each must be
 * in place before the action whose reply uses it. Add-store replies go to addCallback, while the
 * three result stores route success and error into resultPublisher as an AlarmResult. Validation
 * errors go to addCallback and no request is sent.
 */
package app.alarm;

import app.alarm.add.AlarmAddCallback;
import app.alarm.add.AlarmAddListener;
import app.alarm.add.AlarmAddRequest;
import app.alarm.delete.AlarmDeleteCallback;
import app.alarm.delete.AlarmDeleteListener;
import app.alarm.delete.AlarmDeleteRequest;
import app.alarm.list.AlarmListCallback;
import app.alarm.list.AlarmListListener;
import app.alarm.list.AlarmListStore;
import app.alarm.model.AlarmCondition;
import app.alarm.model.AlarmRequest;
import app.alarm.model.AlarmResult;
import app.alarm.model.AlarmResultPublisher;
import app.alarm.model.AlarmType;
import app.alarm.model.AlarmValueType;
import app.alarm.validation.AlarmValidationError;
import app.base.BasePresenter;
import app.core.module.CoreSdk;
import app.settings.AppInfo;
import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.collect.parse.NumberParser;

import com.mirovel.android.core.configuration.model.Symbol;

import java.util.ArrayList;
import java.util.List;

public class AlarmPresenter extends BasePresenter {

    public interface Provider {
        AlarmPresenter get();
    }

    /**
     * Runs every store passed from submitAlarm, fetchAlarmList and deleteAlarm.
     */
    protected CloudRequestRunner bus;

    /**
     * Add stores send the request. Their paired result stores use the same listener type but
     * report success and error through resultPublisher instead of addCallback.
     */
    protected AlarmAddRequest priceAlarmStore;
    protected AlarmAddRequest priceAlarmResultStore;
    protected AlarmAddRequest signalAlarmStore;
    protected AlarmAddRequest signalAlarmResultStore;
    protected AlarmAddRequest newsAlarmStore;
    protected AlarmAddRequest newsAlarmResultStore;
    protected AlarmListStore alarmListStore;
    protected AlarmDeleteRequest alarmDeleteStore;

    /**
     * Caller-side callbacks stay null until the setters run. Each posted lambda reads its field
     * when the lambda runs, not when the reply arrives.
     */
    protected AlarmAddListener addCallback;
    protected AlarmListCallback listCallback;
    protected AlarmDeleteListener deleteCallback;

    /**
     * Receives AlarmResult objects from the three result listeners, which call it directly rather
     * than through post.
     */
    private AlarmResultPublisher resultPublisher;

    /**
     * Handles price add-store replies on addCallback. On error, a null or empty server message is
     * replaced with a fixed fallback text. On network failure, the snapshot is passed through
     * unchanged.
     */
    protected AlarmAddCallback priceAddListener = new AlarmAddCallback() {
        @Override
        public void onSuccess(ResponseInfo responseInfo, AlarmRequest request) {
            post(() -> addCallback.onError(responseInfo, request, "Fiyat alarmı eklendi."));
        }

        @Override
        public void onError(
                ResponseInfo responseInfo,
                AlarmRequest request,
                String message) {
            post(() -> addCallback.onResponseError(responseInfo,
                    message == null || message.isEmpty() ? "Fiyat alarmı kurulurken bir hata oluştu." : message));
        }

        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> addCallback.onFailure(snapshot));
        }
    };

    /**
     * Success and error become an AlarmResult whose flag is true or false and go to
     * publishPriceResult. Only onFailure still reaches addCallback, through post.
     */
    protected AlarmAddCallback priceResultListener = new AlarmAddCallback() {
        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> addCallback.onFailure(snapshot));
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo, AlarmRequest request) {
            // resultPublisher is set through setResultPublisher before a result store runs.
            resultPublisher.publishPriceResult(new AlarmResult(true, responseInfo, "Fiyat alarmı eklendi."));
        }

        @Override
        public void onError(
                ResponseInfo responseInfo,
                AlarmRequest request,
                String message) {
            resultPublisher.publishPriceResult(new AlarmResult(false, responseInfo,
                    message == null || message.isEmpty() ? "Fiyat alarmı kurulurken bir hata oluştu." : message));
        }
    };

    /**
     * News counterpart of priceAddListener, with its own fallback text and the same null-or-empty
     * rule for the server message.
     */
    protected AlarmAddCallback newsAddListener = new AlarmAddCallback() {

        @Override
        public void onSuccess(ResponseInfo responseInfo, AlarmRequest request) {
            post(() -> addCallback.onResponse(responseInfo, "Haber alarmı eklendi."));
        }

        @Override
        public void onError(
                ResponseInfo responseInfo,
                AlarmRequest request,
                String message) {
            post(() -> addCallback.onSuccess(responseInfo,
                    message == null || message.isEmpty() ? "Haber alarmı kurulurken bir hata oluştu." : message));
        }

        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> addCallback.onFailure(snapshot));
        }
    };

    /**
     * News counterpart of priceResultListener, publishing through publishNewsResult with the news
     * fallback text.
     */
    protected AlarmAddCallback newsResultListener = new AlarmAddCallback() {

        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> addCallback.onFailure(snapshot));
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo, AlarmRequest request) {
            resultPublisher.publishNewsResult((new AlarmResult(true, responseInfo, "Haber alarmı eklendi.")));
        }

        @Override
        public void onError(
                ResponseInfo responseInfo,
                AlarmRequest request,
                String message) {
            resultPublisher.publishNewsResult(new AlarmResult(false, responseInfo,
                    message == null || message.isEmpty() ? "Haber alarmı kurulurken bir hata oluştu." : message));
        }
    };

    /**
     * Signal counterpart of the add listeners, with its own fallback text for a null or empty
     * error message.
     */
    protected AlarmAddCallback signalAddListener = new AlarmAddCallback() {

        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> addCallback.onFailure(snapshot));
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo, AlarmRequest request) {
            post(() -> addCallback.onComplete(responseInfo, "Sinyal alarmı eklendi."));
        }

        @Override
        public void onError(
                ResponseInfo responseInfo,
                AlarmRequest request,
                String message) {
            post(() -> addCallback.onStart(responseInfo,
                    message == null || message.isEmpty() ? "Sinyal alarmı kurulurken bir hata oluştu." : message));
        }
    };

    /**
     * Signal counterpart of priceResultListener, publishing through publishSignalResult.
     */
    protected AlarmAddCallback signalResultListener = new AlarmAddCallback() {

        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> addCallback.onFailure(snapshot));
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo, AlarmRequest request) {
            resultPublisher.publishSignalResult(new AlarmResult(true, responseInfo, "Sinyal alarmı eklendi."));
        }

        @Override
        public void onError(
                ResponseInfo responseInfo,
                AlarmRequest request,
                String message) {
            resultPublisher.publishSignalResult(new AlarmResult(false, responseInfo,
                    message == null || message.isEmpty() ? "Sinyal alarmı kurulurken bir hata oluştu." : message));
        }
    };

    /**
     * Success goes through the overridable notifyAlarmList. Errors and failures are posted
     * straight to listCallback, and the server message is passed on without any fallback.
     */
    protected AlarmListListener alarmListListener = new AlarmListListener() {

        @Override
        public void onSuccess(ResponseInfo responseInfo, List<AlarmRequest> list) {
            notifyAlarmList(responseInfo, list);
        }

        @Override
        public void onError(ResponseInfo responseInfo, String message) {
            post(() -> listCallback.onError(responseInfo, message));
        }

        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> listCallback.onFailure(snapshot));
        }
    };

    /**
     * Success goes through notifyAlarmDeleted and drops the server message. Error forwards the
     * message unchanged, with no fallback text.
     */
    protected AlarmDeleteCallback alarmDeleteListener = new AlarmDeleteCallback() {

        @Override
        public void onSuccess(ResponseInfo responseInfo, AlarmRequest request, String message) {
            notifyAlarmDeleted(responseInfo);
        }

        @Override
        public void onError(ResponseInfo responseInfo, AlarmRequest request, String message) {
            post(() -> deleteCallback.onResponse(responseInfo, message));
        }

        @Override
        public void onFailure(StatsSnapshot snapshot) {
            post(() -> deleteCallback.onFailure(snapshot));
        }
    };

    /**
     * Attaches each listener exactly once, so any store run later reports into this presenter. The
     * result stores arrive as the priceResultPublisher, newsResultPublisher and
     * signalResultPublisher parameters.
     */
    protected AlarmPresenter(
            CloudRequestRunner bus,
            AppInfo appInfo,
            AlarmAddRequest priceAlarmStore,
            AlarmAddRequest newsAlarmStore,
            AlarmAddRequest signalAlarmStore,
            AlarmAddRequest priceResultPublisher,
            AlarmAddRequest newsResultPublisher,
            AlarmAddRequest signalResultPublisher,
            AlarmListStore alarmListStore,
            AlarmDeleteRequest alarmDeleteStore) {

        this.bus = bus;
        this.priceAlarmStore = priceAlarmStore;
        // Listeners are attached through setCallback on the add stores and through setListener
        // or setCallback on the list and delete stores.
        this.priceAlarmStore.setCallback(priceAddListener);
        this.priceAlarmResultStore = priceResultPublisher;

        this.priceAlarmResultStore.setCallback(priceResultListener);
        this.signalAlarmStore = signalAlarmStore;
        this.signalAlarmStore.setCallback(signalAddListener);
        this.signalAlarmResultStore = signalResultPublisher;
        this.signalAlarmResultStore.setCallback(signalResultListener);
        this.newsAlarmStore = newsAlarmStore;
        this.newsAlarmStore.setCallback(newsAddListener);
        this.newsAlarmResultStore = newsResultPublisher;
        this.newsAlarmResultStore.setCallback(newsResultListener);
        this.alarmListStore = alarmListStore;
        this.alarmListStore.setListener(alarmListListener);
        this.alarmDeleteStore = alarmDeleteStore;
        this.alarmDeleteStore.setCallback(alarmDeleteListener);
    }

    /**
     * Collects every failed rule rather than stopping at the first. The symbol check always runs,
     * while the number and operator checks run only for non-news alarms. For example, a price
     * alarm with a parsed value of 0 and condition NONE yields VALUE_NOT_SET and OPERATOR_NOT_SET,
     * plus SYMBOL_NOT_SET if the symbol is incomplete.
     */
    private List<AlarmValidationError> validateAlarm(
            Symbol symbol,
            AlarmCondition condition,
            boolean isNewsAlarm,
            NumberParser numberParser) {

        List<AlarmValidationError> errors = new ArrayList<>();
        // Read once up front; news alarms never use it.
        double value = numberParser.getValue();

        if (!isSymbolComplete(symbol)) {
            errors.add(AlarmValidationError.SYMBOL_NOT_SET);
        }
        if (!isNewsAlarm) {
            if (!numberParser.isNumber()) {
                errors.add(AlarmValidationError.VALUE_NOT_NUMBER);
            }
            // Rejects both zero and negative values, so only a strictly positive target passes.
            if (value <= 0) {
                errors.add(AlarmValidationError.VALUE_NOT_SET);
            }
            // A null condition and the NONE placeholder are treated alike, as no operator chosen.
            if (condition == null || condition == AlarmCondition.NONE) {
                errors.add(AlarmValidationError.OPERATOR_NOT_SET);
            }
        }
        return errors;
    }

    /**
     * Guards the validation-error path so that a missing addCallback fails at the call site with
     * IllegalStateException.
     */
    private void requireAddCallback() {
        if (addCallback == null) {
            throw new IllegalStateException("FCMAlarmAddCallback can not be null.");
        }
    }

    /**
     * Same guard for deleteCallback, used only on the null-request path of deleteAlarm.
     */
    private void requireDeleteCallback() {
        if (deleteCallback == null) {
            throw new IllegalStateException("FCMAlarmDeleteCallback can not be null.");
        }
    }

    /**
     * Same guard for listCallback, checked in fetchAlarmList before the list store runs.
     */
    private void requireListCallback() {
        if (listCallback == null) {
            throw new IllegalStateException("FCMAlarmListCallback can not be null.");
        }
    }

    /**
     * The core SDK module supplies the request runner and app info, and a new AlarmModule supplies
     * the stores.
     */
    public static AlarmPresenter create() {
        return AlarmPresenterComponent.builder()
                .appComponent(CoreSdk.getModule())
                .module(new AlarmModule())
                .build()
                .get();
    }

    /**
     * Binds a newly built AlarmRequest to the given store and runs it. Signal alarms ignore
     * condition, valueType and the parsed number, sending NONE, NONE and an empty value. Other
     * alarms are typed NEWS or PRICE by isNews and carry the parsed double as text, so 12.5
     * becomes "12.5" and 100 becomes "100.0".
     */
    private void submitAlarm(
            Symbol symbol,
            AlarmCondition condition,
            AlarmValueType valueType,
            boolean isNews,
            boolean isSignal,
            NumberParser numberParser,
            AlarmAddRequest store) {

        double value = numberParser.getValue();
        if (isSignal) {
            AlarmRequest request = AlarmRequest.create(symbol,
                    AlarmCondition.NONE,
                    AlarmValueType.NONE,
                    AlarmType.SIGNAL, "");
            store.bindAlarm(request);
        } else {
            AlarmRequest request = AlarmRequest.create(symbol,
                    condition,
                    valueType,
                    isNews ? AlarmType.NEWS : AlarmType.PRICE,
                    String.valueOf(value));
            store.bindAlarm(request);
        }
        // The store runs only after bindAlarm, so it carries the request just built.
        bus.run(store);
    }

    /**
     * Price-alarm entry point. It parses the text and validates it as a non-news alarm. On success
     * it sends the request through priceAlarmStore with value type LAST. On failure nothing is
     * sent and the errors go to addCallback.
     */
    public void addAlarm(Symbol symbol, AlarmCondition operator, String value) {

        NumberParser numberParser = NumberParser.parse(value);
        if (isValid(symbol, operator, false, numberParser)) {
            submitAlarm(symbol, operator, AlarmValueType.LAST, false, false,
                    numberParser, priceAlarmStore);
        }
    }

    /**
     * Returns true only when validateAlarm finds nothing. Otherwise it requires addCallback, posts
     * the whole error list to it and returns false.
     */
    private boolean isValid(
            Symbol symbol,
            AlarmCondition condition,
            boolean isNewsAlarm,
            NumberParser typedValue) {

        List<AlarmValidationError> errors = validateAlarm(symbol, condition, isNewsAlarm, typedValue);
        if (errors.size() > 0) {
            requireAddCallback();
            post(() -> addCallback.onItemsLoaded(errors));
            return false;
        }
        return true;
    }

    /**
     * Checks listCallback before the list store runs, since every list reply is posted to it.
     */
    public void fetchAlarmList() {
        requireListCallback();
        bus.run(alarmListStore);
    }

    /**
     * Overridable hook called by alarmDeleteListener on success; here it posts the reply to
     * deleteCallback.
     */
    protected void notifyAlarmDeleted(ResponseInfo responseInfo) {
        post(() -> deleteCallback.onSuccess(responseInfo));
    }

    /**
     * Overridable hook called by alarmListListener on success; here it posts the reply and list to
     * listCallback.
     */
    protected void notifyAlarmList(ResponseInfo responseInfo, List<AlarmRequest> items) {
        post(() -> listCallback.onSuccess(responseInfo, items));
    }

    /**
     * A null request sends nothing: it requires deleteCallback and posts onStart to it. Otherwise
     * the request is bound to alarmDeleteStore and run, and the reply comes back through
     * alarmDeleteListener.
     */
    public void deleteAlarm(AlarmRequest request) {

        if (request == null) {
            requireDeleteCallback();
            post(() -> deleteCallback.onStart());
        } else {
            alarmDeleteStore.bindAlarm(request);
            bus.run(alarmDeleteStore);
        }
    }

    /**
     * The setters may run at any time, because posted lambdas pick up whichever callback is set
     * when they execute.
     */
    public void setAddCallback(AlarmAddListener callback) {
        addCallback = callback;
    }

    public void setListCallback(AlarmListCallback callback) {
        listCallback = callback;
    }

    public void setDeleteCallback(AlarmDeleteListener callback) {
        deleteCallback = callback;
    }

    /**
     * The result listeners call the publisher with no null check.
     */
    public void setResultPublisher(AlarmResultPublisher publisher) {
        resultPublisher = publisher;
    }

    /**
     * True only when the symbol, its code and its mobile code are all non-null and non-empty. The
     * checks short-circuit, so getCode is never called on a null symbol.
     */
    private boolean isSymbolComplete(Symbol symbol) {

        return !(symbol == null
                || symbol.getCode() == null
                || symbol.getMobileCode() == null
                || symbol.getCode().length() == 0
                || symbol.getMobileCode().length() == 0);
    }
}
