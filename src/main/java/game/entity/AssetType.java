/*
 * Enumerates five asset kinds as Tagged constants: models, textures, sounds, languages and
 * shaders.
 */
package game.entity;

public enum AssetType implements Tagged {
    MODELS,
    TEXTURES,
    SOUNDS,
    LANGUAGES,
    SHADERS;
}
