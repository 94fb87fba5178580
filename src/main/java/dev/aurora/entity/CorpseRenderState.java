package dev.aurora.entity;

/**
 * The corpse's ragdoll pose, stored on the render state by the renderer and read back by the model.
 */
public interface CorpseRenderState {
    /** The ragdoll channels for this frame (see {@code CorpseEntity} indices). */
    float[] aurora$getRagdoll();

    void aurora$setRagdoll(float[] ragdoll);
}
