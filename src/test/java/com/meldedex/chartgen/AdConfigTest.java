/*
 * Robolectric tests of UpdateManager.fetchAdConfig against a stub HTTP server that serves files
 * from a temporary folder. Each test writes an XML config with chosen fields and checks the four
 * values parsed into NetAdConfig. The tests show that a field that is not a number comes back null
 * on its own. An empty element leaves all four values null, and so does having no server running.
 */
package com.meldedex.chartgen;

import static org.junit.Assert.assertEquals;

import com.meldedex.chartgen.ad.NetAdConfig;
import com.meldedex.chartgen.ad.UpdateManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the config file for this package and version 1 and fetches it as the app would. */
    private NetAdConfig fetch(String fields) throws IOException {
        // The file goes in a folder named after the app package, which is the path the fetch is
        // expected to request.
        Path dir = Files.createDirectories(folder.getRoot().toPath().resolve("com.meldedex.chartgen"));
        Files.writeString(dir.resolve("adtype_v1.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?><config>" + fields + "</config>");
        // Uses the fixed StubServer.PORT, which the app's fetch must reach.
        server = StubServer.start(folder.getRoot().toPath(), StubServer.PORT);
        return new UpdateManager(RuntimeEnvironment.getApplication()).fetchAdConfig();
    }

    /**
     * Takes boxed Integers so that null, the value for an unparsed field, can be compared.
     */
    private static void assertConfig(Integer type, Integer closeBtnType, Integer closeBtnMillis, Integer closeBtnSizeDp, NetAdConfig config) {
        assertEquals(type, config.getType());
        assertEquals(closeBtnType, config.getCloseBtnType());
        assertEquals(closeBtnMillis, config.getCloseBtnMillis());
        assertEquals(closeBtnSizeDp, config.getCloseBtnSizeDp());
    }

    @Test
    public void returnsAllFourFields() throws IOException {
        assertConfig(2, 1, 3000, 30, fetch("<type>2</type><closebtntype>1</closebtntype><closebtnmillis>3000</closebtnmillis><closebtnsizedp>30</closebtnsizedp>"));
    }

    @Test
    public void fieldThatIsNotANumberIsNull() throws IOException {
        assertConfig(1, null, 500, 28, fetch("<type>1</type><closebtntype>x</closebtntype><closebtnmillis>500</closebtnmillis><closebtnsizedp>28</closebtnsizedp>"));
    }

    @Test
    public void emptyElementLeavesTheWholeConfigEmpty() throws IOException {
        // Here closebtnsizedp is also absent, and even the valid type and closebtnmillis come back
        // null.
        assertConfig(null, null, null, null, fetch("<type>1</type><closebtntype></closebtntype><closebtnmillis>500</closebtnmillis>"));
    }

    @Test
    public void serverDownGivesEmptyConfig() {
        // No server is started in this test, so the fetch cannot connect.
        assertConfig(null, null, null, null, new UpdateManager(RuntimeEnvironment.getApplication()).fetchAdConfig());
    }
}
