// Stand-in for the payments SDK's queued request type (no registry serves the SDK).
package pending;

public interface PendingRequest {
}
