/*
 * Checks that Configuration's retry count defaults to 3 and can be overridden by a system
 * property, and that a {name} placeholder in one property expands from another property.
 */
package com.dralaro.cai_lib.https;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void systemPropertiesOverrideDefaultsAndFillPlaceholders() {
        // Read before any override is set, so this sees the default.
        assertEquals(3, Configuration.getRetryCount());
        System.setProperty("nongxin.http.retryCount", "5");
        System.setProperty("test.host", "127.0.0.1:9080");
        System.setProperty("test.url", "http://{test.host}/SmartAppRest/");
        try {
            assertEquals(5, Configuration.getRetryCount());
            assertEquals("http://127.0.0.1:9080/SmartAppRest/", Configuration.getProperty("test.url"));
        } finally {
            System.clearProperty("nongxin.http.retryCount");
            System.clearProperty("test.host");
            System.clearProperty("test.url");
        }
    }
}
