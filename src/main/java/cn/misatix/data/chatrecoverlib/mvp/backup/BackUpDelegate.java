package cn.misatix.data.chatrecoverlib.mvp.backup;

/**
 * What the backup screen hands its backup work to. The screen keeps a field of this type but sets
 * and calls nothing on it.
 */
public class BackUpDelegate {
}
