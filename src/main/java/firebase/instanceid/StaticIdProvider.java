/*
 * IdProvider that always returns the exact string given to its constructor, with no lookup or
 * caching.
 */
package firebase.instanceid;

public final class StaticIdProvider implements IdProvider {
    public final String value;

    public StaticIdProvider(String value) {
        this.value = value;
    }

    @Override // firebase.instanceid.IdProvider
    public final String getId() {
        return this.value;
    }
}
