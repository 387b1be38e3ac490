package dev.renvetro.suspendactivityresult.startup;

public final class R {
  private R() {}
}
