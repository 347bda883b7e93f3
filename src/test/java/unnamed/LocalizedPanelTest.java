package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ListResourceBundle;

import org.junit.Test;

public class LocalizedPanelTest {
    @Test
    public void localizesFoundAndMissingKeys() {
        ListResourceBundle bundle = new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] {{"ok", "Aceitar"}};
            }
        };
        LocalizedPanel panel = new LocalizedPanel(AppContext.getInstance(), bundle);
        assertEquals("Aceitar", panel.localize("ok"));
        assertEquals("cancel", panel.localize("cancel"));
    }

    @Test(expected = IllegalStateException.class)
    public void failsWithoutBundle() {
        new LocalizedPanel(AppContext.getInstance(), null).localize("ok");
    }
}
