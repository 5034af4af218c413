package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Filter that keeps PromotionItem entries accepted by isAllCampaign. A non-PromotionItem
 * argument causes a ClassCastException.
 */
public final class PromotionBooleanPredicate implements java.util.function.Predicate {
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return InAppCampaignPromotionUtil.isAllCampaign((PromotionItem) obj);
    }
}
