/*
 * Checks BaseProtocol's network path against the test server. Keyed calls for the splash and home
 * banner protocols come back parsed into their beans. A 404 reply and an unreachable server both
 * raise IOException, and a reply of the wrong shape parses to null.
 */
package com.galnelix.app5ksy.base;

import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.bean.HomeBean;
import com.galnelix.app5ksy.bean.SplashBean;
import com.galnelix.app5ksy.protocol.HomePictureProtocol;
import com.galnelix.app5ksy.protocol.SplashProtocol;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import standin.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BaseProtocolTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void keyedCallsReachTheServerAndParseIntoTheProtocolsBean() throws IOException {
        SplashBean splash = new SplashProtocol().loadData("1");
        assertNotNull(splash.getGetVersionResult());
        assertNotNull(splash.getGetVersionResult().get_banners());

        HomeBean home = new HomePictureProtocol().loadDataFromNet("48");
        assertFalse(home.getGetAPPBannerResult().isEmpty());
        assertNotNull(home.getGetAPPBannerResult().get(0).get_smallpic());
    }

    @Test
    public void unreachableServerThrowsAndBadReplyParsesToNull() throws IOException {
        // An unknown key is answered 404: the callers' catch (IOException) shows the error page.
        BaseProtocol<HomeBean> unknown = new BaseProtocol<HomeBean>() {
            // An anonymous subclass only has to supply getInterfaceKey; this one builds a key the
            // server does not know.
            @Override
            protected String getInterfaceKey(String index) {
                return "NoSuchOperation/" + index + "/";
            }
        };
        try {
            unknown.loadDataFromNet("1");
            fail("a 404 reply must throw");
        } catch (IOException expected) {
        }

        // A reply that is not JSON of the bean's shape gives null, which checkResData makes EMPTY.
        BaseProtocol<HomeBean> page = new BaseProtocol<HomeBean>() {
            // This subclass returns the index unchanged; the call below is given a full page
            // address whose reply is HTML, not the bean's JSON.
            @Override
            protected String getInterfaceKey(String index) {
                return index;
            }
        };
        assertNull(page.loadTaskDataFromNet("http://www.game-portal.example/dbindex.html"));

        // With the backend stopped the connection fails, which must surface as IOException.
        // finally restarts serving so the server is back even when the assertion fails.
        Backend.stop();
        try {
            new HomePictureProtocol().loadDataFromNet("48");
            fail("an unreachable server must throw");
        } catch (IOException expected) {
        } finally {
            StandIn.serve();
        }
    }
}
