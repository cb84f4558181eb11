package livefyre.streamhub;

/** Stand-in for the StreamHub SDK's post actions. */
public enum LFSActions {
    EDIT, LIKE, UNLIKE, DELETE
}
