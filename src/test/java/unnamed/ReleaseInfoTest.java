package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReleaseInfoTest {

    @Test
    public void fileFormatNifAndSupportedVersions() throws Exception {
        ReleaseInfo info = ReleaseInfo.parse(SaftText.saft());
        assertEquals("500000000", info.nif);
        assertEquals("1.04_01", info.version);
        assertTrue(VersionGate.isSupported(2017, 7, info));
        assertFalse(VersionGate.isSupported(2017, 7, ReleaseInfo.fromVersion("1.03_01")));
        assertTrue(VersionGate.isSupported(2017, 6, ReleaseInfo.fromVersion("1.03_01")));
        assertNull(ReleaseInfo.fromVersion("1.05_01"));
        assertSame(ReleaseInfo.fromVersion("1.04_01"), ReleaseInfo.fromVersion(" 1.04_01 "));
        assertEquals("M02", ReleaseInfo.parse(SummaryFileTest.summary()).version);
        assertFalse(ReleaseInfo.isDefined(" "));
    }
}
