package elnoro.packet.freeversion;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
