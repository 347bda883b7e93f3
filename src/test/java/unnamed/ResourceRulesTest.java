package unnamed;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

/** ResourceValidator over the ResourceRegistry, ScoreBandRule and ParamSetter. */
public class ResourceRulesTest {
  @Test
  public void validatorChecksNameAndLoadsFigures() throws Exception {
    HashMap items = new HashMap();
    items.put("a.pdf", Long.valueOf(100));
    items.put("b.pdf", Long.valueOf(20));
    ResourceRegistry.register("reports", items);
    ResourceRegistry.getInstance().settings.setProperty("resource.names", "forms");
    ResourceValidator v = new ResourceValidator();
    assertEquals("Não foi indicado o recurso", v.validate(ResourcePoolTest.request(null, null)).message);
    assertEquals("O recurso não existe", v.validate(ResourcePoolTest.request("resourceName", "other")).message);
    assertNull(v.validate(ResourcePoolTest.request("resourceName", "forms")));
    assertNull(v.validate(ResourcePoolTest.request("resourceName", "reports")));
    v.load();
    ResourceRegistry reg = ResourceRegistry.getInstance();
    assertEquals(Long.valueOf(120), reg.getResourceSize("reports"));
    assertEquals(Integer.valueOf(2), reg.getResourceCount("reports", reg.getResources("reports"), Long.valueOf(120)));
    assertEquals("reports", reg.resolveName("REPORTS"));
  }

  @Test
  public void scoreBands() {
    int[][] cases = {{60, FieldRuleBase.BAND_LOW}, {61, FieldRuleBase.BAND_MEDIUM}, {85, FieldRuleBase.BAND_MEDIUM},
        {86, FieldRuleBase.BAND_HIGH}, {99, FieldRuleBase.BAND_HIGH}, {100, FieldRuleBase.BAND_TOP}};
    for (int[] c : cases) {
      HashMap m = new HashMap();
      m.put("disciplineId", Long.valueOf(3));
      m.put("score", Integer.valueOf(c[0]));
      assertEquals("score " + c[0], c[1], new ScoreBandRule(m).getBand());
    }
    HashMap noDiscipline = new HashMap();
    noDiscipline.put("score", Integer.valueOf(100));
    assertEquals(FieldRuleBase.BAND_NONE, new ScoreBandRule(noDiscipline).getBand());
  }

  @Test
  public void paramSetterBoxesAndCallsSet() {
    final HashMap values = new HashMap();
    ParamSetter p = new ParamSetter() {
      public Object get(String name) { return values.get(name); }
      public Object set(String name, Object value) { return values.put(name, value); }
    };
    p.setBoolean("b", true);
    p.setByte("y", (byte) 1);
    p.setChar("c", 'x');
    p.setDouble("d", 1.5);
    p.setFloat("f", 2.5f);
    p.setInt("i", 3);
    p.setLong("l", 4L);
    p.setShort("s", (short) 5);
    assertEquals(Boolean.TRUE, p.get("b"));
    assertEquals(Byte.valueOf((byte) 1), p.get("y"));
    assertEquals(Character.valueOf('x'), p.get("c"));
    assertEquals(Double.valueOf(1.5), p.get("d"));
    assertEquals(Float.valueOf(2.5f), p.get("f"));
    assertEquals(Integer.valueOf(3), p.get("i"));
    assertEquals(Long.valueOf(4), p.get("l"));
    assertEquals(Short.valueOf((short) 5), p.get("s"));
    assertEquals("NamedSetter", p.name);
  }
}
