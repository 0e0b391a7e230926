/*
 * Guard action that runs the owner's store query for the one request it was built with and returns
 * the result as a plain Object.
 */
package unnamed;

public final class ResultSupplier implements Guard.Action {
    public final TaskRunner owner;
    public final TaskRequest request;

    public ResultSupplier(TaskRunner owner, TaskRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object run() {
        TaskRunner owner = this.owner;
        TaskRequest request = this.request;
        return owner.store.query(request);
    }
}
