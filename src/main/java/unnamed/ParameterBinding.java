/*
 * Request wrapper carrying two named values. Each value can optionally also be set as a request
 * parameter under an extra key. An optional override replaces the remote address that the wrapper
 * reports. The shorter constructors fill the missing arguments with null and delegate down to the
 * full form, which wraps no underlying request.
 */
package unnamed;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class ParameterBinding extends RequestWrapper {
  private static final long serialVersionUID = -6857381781995235608L;

  private String primaryName;
  private String secondaryName;
  private Object primaryValue;
  private Object secondaryValue;

  // Optional param
  private String overrideName;
  /**
   * Stays null unless the eight-argument constructor is given a map.
   */
  private Map attributes;

  private ParameterBinding(final String primaryName, final String secondaryName,
      final Object primaryValue, final Object secondaryValue,
      final String overrideName) {
    // Delegates with both extra keys set to null, so neither value becomes a request parameter.
    this(primaryName, secondaryName, primaryValue, null, secondaryValue,
        null, overrideName);
  }

  private ParameterBinding(final String primaryName, final String secondaryName,
      final Object primaryValue, final String primaryExtraKey,
      final Object secondaryValue, final String secondaryExtraKey,
      final String overrideName) {
    this(primaryName, secondaryName, primaryValue, primaryExtraKey,
        secondaryValue, secondaryExtraKey, overrideName, null);
  }

  private ParameterBinding(final String primaryName, final String secondaryName,
      final Object primaryValue, final String primaryExtraKey,
      final Object secondaryValue, final String secondaryExtraKey,
      final String overrideName, final Map attrMap) {
    // No request is wrapped on this path, so the wrapper's own state supplies the answers set
    // here.
    super(null);
    this.primaryName = primaryName;
    this.secondaryName = secondaryName;
    this.primaryValue = primaryValue;
    // A value is registered as a parameter only when its key is non-null. The value itself may be
    // null.
    if (primaryExtraKey != null)
      super.setParameter(primaryExtraKey, primaryValue);
    this.secondaryValue = secondaryValue;
    if (secondaryExtraKey != null)
      super.setParameter(secondaryExtraKey, secondaryValue);
    this.overrideName = overrideName;
    this.attributes = attrMap;
  }

  private ParameterBinding(final HttpServletRequest httpServletRequest,
      final String primaryName, final String secondaryName, final Object primaryValue,
      final String primaryExtraKey, final Object secondaryValue, final String secondaryExtraKey) {
    // This path wraps a real request but never sets overrideName or attributes, so getRemoteAddr
    // falls through to the wrapped request.
    super(httpServletRequest);
    this.primaryName = primaryName;
    this.secondaryName = secondaryName;
    this.primaryValue = primaryValue;
    if (primaryExtraKey != null) super.setParameter(primaryExtraKey, primaryValue);
    this.secondaryValue = secondaryValue;
    if (secondaryExtraKey != null) super.setParameter(secondaryExtraKey, secondaryValue);
  }

  @Override
  public final String getRemoteAddr() {
    // A non-null override always wins over the address from the request.
    if (overrideName != null) return overrideName;
    return super.getRemoteAddr();
  }

  private String getPrimaryName() {
    return primaryName;
  }

  private String getSecondaryName() {
    return secondaryName;
  }

  private Object getPrimaryValue() {
    return primaryValue;
  }

  private Object getSecondaryValue() {
    return secondaryValue;
  }

  private Map getAttributes() {
    return attributes;
  }
}
