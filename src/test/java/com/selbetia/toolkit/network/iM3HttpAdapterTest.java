package com.selbetia.toolkit.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.net.InetSocketAddress;
import java.util.Map;

/** Request bodies as a server that reads JSON as UTF-8 gets them back. */
@RunWith(iM3HttpAdapterTest.AppHttpClient.class)
public class iM3HttpAdapterTest {

    /**
     * The adapters run on the app's httpclient, not on the older org.apache.http of the host's Android jar.
     * A class is named too, as sandboxes are shared by configurations equal apart from their packages.
     */
    public static class AppHttpClient extends RobolectricTestRunner {
        public AppHttpClient(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.")
                    .doNotAcquireClass("org.apache.http.HttpEntity").build();
        }
    }

    @Test
    public void bodiesPostedAndPutReachTheServerAsSent() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            String body = "{\"Note\":\"Crème brûlée, 5 €\"}";
            Map<String, String> json = Map.of("Content-Type", ContentType.APPLICATION_JSON.getValue());
            for (iM3HttpAdapter adapter : new iM3HttpAdapter[] {new iM3HttpComponentsClientAdapter(), new iM3ApacheHttpAdapter()}) {
                assertEquals(body, adapter.post(url, body, json).getBody());
                assertEquals(body, adapter.put(url, body, json).getBody());
            }
        } finally {
            server.stop(0);
        }
    }
}
