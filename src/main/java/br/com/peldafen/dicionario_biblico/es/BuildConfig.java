package br.com.peldafen.dicionario_biblico.es;

public final class BuildConfig {
}
