// Stand-in for the PermissionsDispatcher runtime (permissions.dispatcher.GrantableRequest): an
// action kept until its permission is granted. Callers implement and call only grant().
package permissions.dispatcher;

public interface GrantableRequest {
    void grant();
}
