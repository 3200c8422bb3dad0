/*
 * Translates any exception from the note service or the network into the app's InfraException
 * types, so callers deal with one checked type; every repository in this package calls it from its
 * catch blocks.
 */
package app.data;

import com.evernote.edam.error.EDAMSystemException;
import com.bratevo.quickdigger.infra.exception.InfraException;
import com.bratevo.quickdigger.infra.exception.RateLimitException;
import com.bratevo.quickdigger.infra.exception.UnsuccessfulInfraException;

import com.evernote.edam.error.EDAMErrorCode;

public abstract class InfraExceptionMapper {

    public static InfraException map(Exception e) {
        if (e instanceof EDAMSystemException) {
            EDAMSystemException systemException = (EDAMSystemException) e;
            // Only a system error carrying the rate-limit code keeps its wait duration, as a
            // RateLimitException; every other exception, including other system errors, falls
            // through to UnsuccessfulInfraException.
            if (systemException.getErrorCode() == EDAMErrorCode.RATE_LIMIT_REACHED) {
                return new RateLimitException(e, ((EDAMSystemException) e).getRateLimitDuration());
            }
        }
        return new UnsuccessfulInfraException(e);
    }
}
