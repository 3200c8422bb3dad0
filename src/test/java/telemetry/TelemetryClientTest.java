/*
 * Sends one TelemetryRequest through TelemetryClient. The returned task must already be successful
 * straight after startRequest, and RemoteTelemetryService's received list must end with that same
 * request object.
 */
package telemetry;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.internal.service.RemoteTelemetryService;
import com.google.android.gms.tasks.Task;

import client.ClientOptions;
import client.TelemetryRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {

    @Test
    public void aRequestReachesTheServiceAndCompletesItsTask() {
        TelemetryRequest request = new TelemetryRequest();
        Task task = new TelemetryClient(RuntimeEnvironment.getApplication(), new ClientOptions()).startRequest(request);
        assertTrue(task.isSuccessful());
        // Only the last element is checked, so requests recorded earlier do not affect the result.
        assertSame(request, RemoteTelemetryService.received.get(RemoteTelemetryService.received.size() - 1));
    }
}
