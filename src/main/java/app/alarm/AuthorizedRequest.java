package app.alarm;

import app.net.request.BaseRequest;

import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for requests that need the session's authorization token and API code sent as headers.
 */
public abstract class AuthorizedRequest extends BaseRequest {

    @Override
    protected List<NameValue> getHeaders() {
        // A new list is built on every call from the current session values.
        List<NameValue> headerList = new ArrayList<>();
        headerList.add(NameValue.create("Authorization", getSession().getToken()));
        headerList.add(NameValue.create("apicode", getSession().getApiCode()));
        return headerList;
    }
}
