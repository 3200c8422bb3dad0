// Stand-in for Play services' remote telemetry service (Play services are not rebuilt): it keeps
// the requests it is sent.
package com.google.android.gms.common.internal.service;

import java.util.ArrayList;
import java.util.List;

import client.TelemetryRequest;
import telemetry.TelemetryService;

public class RemoteTelemetryService implements TelemetryService {
    public static final List<TelemetryRequest> received = new ArrayList<>();

    @Override
    public void sendRequest(TelemetryRequest request) {
        received.add(request);
    }
}
