/*
 * Select form field holding a list of Labeled options plus one selected index, which starts at 0.
 * Options are added in order, each wrapping an OptionLabel. render draws a select and, when the
 * field is disabled, adds a hidden field carrying the selected value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SelectField represents a select html form component.
 */
public final class SelectField extends BaseSelectField {
  private List options;
  private int selectedIndex = 0;

  private SelectField(final String name) {
    super(name);
    options = new ArrayList(16);
  }

  private SelectField(final String name, final String label) {
    super(name, label);
    options = new ArrayList(16);
  }

  /**
   * Keeps the caller's list itself, so later changes the caller makes to that list show up here.
   */
  private SelectField(final String name, final String label, final List options) {
    super(name, label);
    this.options = options;
  }

  /**
   * Scans every option, so the last match wins. With no match, the selection is left unchanged.
   */
  private void selectByValue(final String value) {
    int index = 0;
    final Iterator it = options.iterator();
    while (it.hasNext()) {
      final Labeled option = (Labeled) it.next();
      if (option.getName().equals(value))
        selectedIndex = index;
      index++;
    }
  }

  private void addOptionWithSelection(final String value, final String label,
      final boolean selection) {
    options.add(new Labeled() {
      private OptionLabel option = new OptionLabel(value, label);
      public boolean selected = selection;

      @Override
      public final String getName() {
        return option.value;
      }

      @Override
      public final String getDescription() {
        return option.getLabel();
      }

      public final boolean isSelected() {
        return selected;
      }
    });
    // The new option becomes the selection, so of several options added with selection true, the
    // last one added wins.
    if (selection)
      selectedIndex = options.size() - 1;
  }

  private void addOption(final String value, final String label) {
    options.add(new Labeled() {
      private OptionLabel option = new OptionLabel(value, label);
      public boolean selected = false;

      @Override
      public final String getName() {
        return option.value;
      }

      @Override
      public final String getDescription() {
        return option.getLabel();
      }

      public final boolean isSelected() {
        return selected;
      }
    });
  }

  @Override
  public final String render() {
    final HtmlSelectBuilder selectBuilder = new HtmlSelectBuilder();
    // When disabled, the visible select is renamed with "m_" and the real name moves to a hidden
    // field. Browsers do not submit disabled controls, so this keeps the value in the submitted
    // form.
    if (enabled)
      selectBuilder.addSelect(super.name, description, options, selectedIndex, false);
    else {
      selectBuilder.addSelect("m_" + super.name, "DISABLED", options,
          selectedIndex, false);
      selectBuilder.appendHiddenField(super.name, getSelectedValue());
    }
    return selectBuilder.toString();
  }

  /**
   * Reads the option at selectedIndex, the one the select shows. Returns "" when there is none.
   */
  private String getSelectedValue() {
    int index = 0;
    final Iterator it = options.iterator();
    while (it.hasNext()) {
      final Labeled option = (Labeled) it.next();
      if (index++ == selectedIndex)
        return option.getName();
    }
    return "";
  }
}
