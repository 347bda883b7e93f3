package unnamed;

import java.io.IOException;

/**
 * The VersionGate class determines if a release version is
 * supported.
 */
public final class VersionGate {
  /**
   * Rejects only a prerelease with vr at least 2017 and fcv at least 7.
   */
  public static final boolean isSupported(final int vr, final int fcv,
      final ReleaseInfo ri) throws IOException {
    if (vr >= 2017 && fcv >= 7 && ri.isPrerelease()) return false;

    return true;
  }

  /**
   * Years before 2014 are unsupported.
   */
  public static final boolean isYearSupported(final int vr) throws IOException {
    if (vr < 2014) return false;

    return true;
  }
}
