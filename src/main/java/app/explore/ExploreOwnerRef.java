/*
 * Wraps one ExploreModuleList in a final field, passed as one reference.
 */
package app.explore;

public final class ExploreOwnerRef {
  public final ExploreModuleList owner;
  public ExploreOwnerRef(ExploreModuleList owner) {
    this.owner = owner;
  }
}
